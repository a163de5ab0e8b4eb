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
        if (calendar == null) {
            calendar = null;
        }
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The time of day keeps
        // whatever the calendar already held.
        calendar.set(1, year);
        Calendar calendar2 = signUpActivity.dobCalendar;
        if (calendar2 == null) {
            calendar2 = null;
        }
        calendar2.set(2, month);
        Calendar calendar3 = signUpActivity.dobCalendar;
        if (calendar3 == null) {
            calendar3 = null;
        }
        calendar3.set(5, dayOfMonth);
        // The field uses a two-digit year, so 5 March 2001 shows as "03/05/01". Locale.US fixes
        // the digits.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
        SignUpBinding signUpBinding = signUpActivity.binding;
        if (signUpBinding == null) {
            signUpBinding = null;
        }
        EditText dobField = signUpBinding.edtDob;
        Calendar calendar4 = signUpActivity.dobCalendar;
        if (calendar4 == null) {
            calendar4 = null;
        }
        dobField.setText(format.format(calendar4.getTime()));
        User user = signUpActivity.user;
        Calendar calendar5 = signUpActivity.dobCalendar;
        if (calendar5 == null) {
            calendar5 = null;
        }
        // The user record stores Date.toString() of the same instant, a longer default form that
        // differs from the displayed field text.
        user.setDob(calendar5.getTime().toString());
    }
}
