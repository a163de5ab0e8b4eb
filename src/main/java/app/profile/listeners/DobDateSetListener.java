package app.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.databinding.ProfileBinding;
import com.dratevan.data.entity.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Applies the date picked in the dialog to the owner's calendar, the dob field and the user.
 */
public final class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ProfileEditFragment owner;

    public DobDateSetListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.owner.calendar;
        if (calendar == null) {
            calendar = null;
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. DatePickerDialog passes a
        // zero-based month, so March arrives as 2 and is stored as such.
        calendar.set(1, year);
        Calendar calendar2 = this.owner.calendar;
        if (calendar2 == null) {
            calendar2 = null;
        }
        calendar2.set(2, month);
        Calendar calendar3 = this.owner.calendar;
        if (calendar3 == null) {
            calendar3 = null;
        }
        calendar3.set(5, dayOfMonth);
        // The field shows month first: 7 March 2001 becomes "03/07/2001".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        ProfileBinding profileBinding = this.owner.binding;
        if (profileBinding == null) {
            profileBinding = null;
        }
        EditText editText = profileBinding.edtUserBirthDate;
        Calendar calendar4 = this.owner.calendar;
        if (calendar4 == null) {
            calendar4 = null;
        }
        editText.setText(simpleDateFormat.format(calendar4.getTime()));
        User user = this.owner.user;
        Calendar calendar5 = this.owner.calendar;
        // The user gets the same MM/dd/yyyy text shown in the field.
        user.setDob(simpleDateFormat.format((calendar5 != null ? calendar5 : null).getTime()));
    }
}
