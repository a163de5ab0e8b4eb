/*
 * Shows a short toast once email verification succeeds: the logged-in message when the activity's
 * hasLoginEmail flag is set, and the sign-up message otherwise.
 */
package app.ui.account.callbacks;

import android.widget.Toast;

import com.dratevan.R;
import com.dratevan.ui.screen.account.EmailVerificationActivity;

public final class EmailVerifiedToast implements Runnable {
    public final EmailVerificationActivity activity;

    @Override
    public final void run() {
        // The flag is read when run() executes, not when this runnable was built.
        if (this.activity.hasLoginEmail) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.logged_in_successfully, Toast.LENGTH_SHORT).show();
        } else if (!this.activity.hasLoginEmail) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.signup_successfully, Toast.LENGTH_SHORT).show();
        }
    }

    public EmailVerifiedToast(EmailVerificationActivity emailVerificationActivity) {
        this.activity = emailVerificationActivity;
    }
}
