/*
 * Shows the stored message as a short toast on the forgot-password screen.
 */
package app.ui.account.callbacks;

import android.widget.Toast;

import com.dratevan.ui.screen.account.ForgotPasswordActivity;

public final class ForgotPasswordToast implements Runnable {
    public final ForgotPasswordActivity activity;
    public final String message;

    @Override
    public final void run() {
        // The activity itself is the toast's context here, not the application context; the
        // message is shown exactly as passed.
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }

    public ForgotPasswordToast(ForgotPasswordActivity forgotPasswordActivity, String message) {
        this.activity = forgotPasswordActivity;
        this.message = message;
    }
}
