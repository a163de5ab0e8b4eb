/*
 * Shows the given message as a long toast through the reset-password activity's application
 * context; LENGTH_LONG keeps it on screen longer than the short toasts of the other screens.
 */
package app.ui.account.callbacks;

import android.widget.Toast;

import com.dratevan.ui.screen.account.ResetPasswordActivity;

public final class ResetPasswordToast implements Runnable {
    public final ResetPasswordActivity activity;
    public final String message;

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.message, Toast.LENGTH_LONG).show();
    }

    public ResetPasswordToast(ResetPasswordActivity resetPasswordActivity, String message) {
        this.activity = resetPasswordActivity;
        this.message = message;
    }
}
