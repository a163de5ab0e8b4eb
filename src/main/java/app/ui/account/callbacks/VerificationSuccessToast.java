/*
 * Shows the sign-up success string as a short toast through the verification activity's
 * application context; unlike EmailVerifiedToast, it has no logged-in variant.
 */
package app.ui.account.callbacks;

import android.widget.Toast;

import com.dratevan.R;
import com.dratevan.ui.screen.account.VerificationActivity;

public final class VerificationSuccessToast implements Runnable {
    public final VerificationActivity activity;

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.signup_successfully, Toast.LENGTH_SHORT).show();
    }

    public VerificationSuccessToast(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }
}
