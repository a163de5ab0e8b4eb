/*
 * Writes the date picked in a dialog into the sign-up activity's shared dobCalendar, shows it in
 * the date-of-birth field, and stores it on the activity's user.
 */
package app.ui.account.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.databinding.SignUpBinding;
import com.dratevan.data.entity.User;
import com.dratevan.ui.screen.account.SignUpActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DobDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final SignUpActivity activity;

    public DobDatePickerListener(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        SignUpActivity signUpActivity = this.activity;
        Calendar calendar = signUpActivity.dobCalendar;
        // The time of day keeps whatever the calendar already held.
        calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based, as Calendar.MONTH is, so no adjustment is needed;
        // March arrives as 2.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Shows month, day and a two-digit year in US order, so 5 March 1990 is displayed as
        // 03/05/90.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
        SignUpBinding signUpBinding = signUpActivity.binding;
        EditText dobField = signUpBinding.edtDob;
        dobField.setText(format.format(calendar.getTime()));
        User user = signUpActivity.user;
        // The user receives Date.toString(), not the displayed text, so the stored value is the
        // full default date string with its time and zone.
        user.setDob(calendar.getTime().toString());
    }
}
