/*
 * Applies a date picked in a DatePickerDialog to the profile edit form. The chosen day goes into
 * the owning fragment's calendar, and that calendar is then formatted once for the birth-date
 * field and again for the user's dob.
 */
package app.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.databinding.ProfileBinding;
import com.dratevan.data.entity.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProfileEditFragment owner;

    public DobDateSetListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The fragment's own Calendar is changed in place; fields other than year, month and day
        // keep their values.
        Calendar calendar = this.owner.calendar;
        // DatePickerDialog passes a zero-based month, so March arrives as 2 and is stored as such.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Example: 5 March 2001 arrives as 2001, 2, 5 and formats as 03/05/2001; the fixed US
        // locale keeps the output from following the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        ProfileBinding profileBinding = this.owner.binding;
        EditText editText = profileBinding.edtUserBirthDate;
        editText.setText(simpleDateFormat.format(calendar.getTime()));
        User user = this.owner.user;
        // The user gets the same MM/dd/yyyy text shown in the field.
        user.setDob(simpleDateFormat.format(calendar.getTime()));
    }
}
