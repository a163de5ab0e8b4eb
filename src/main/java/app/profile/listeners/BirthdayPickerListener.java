/*
 * Takes the date chosen in a date picker dialog and stores it in the about screen's birth-date
 * calendar. It then writes the date both into the birth-date field and onto the user being edited.
 */
package app.profile.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.databinding.AboutBinding;

import com.dratevan.data.entity.User;
import com.dratevan.ui.screen.profile.AboutActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    public final AboutActivity activity;

    public BirthdayPickerListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        AboutActivity aboutActivity = this.activity;
        // The picker's month is zero-based like Calendar.MONTH, so it is set unchanged. Choosing
        // March 5, 1990 gives month 2, and the field shows 03/05/1990.
        aboutActivity.birthDateCalendar.set(Calendar.YEAR, year);
        aboutActivity.birthDateCalendar.set(Calendar.MONTH, month);
        aboutActivity.birthDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        AboutBinding binding = aboutActivity.bi;
        EditText dobInput = binding.edtBirthDate;
        dobInput.setText(format.format(aboutActivity.birthDateCalendar.getTime()));
        User user = aboutActivity.user;
        // The user's dob gets the same MM/dd/yyyy form shown in the field.
        user.setDob(format.format(aboutActivity.birthDateCalendar.getTime()));
    }
}
