package app.ui.account.callbacks;

import app.databinding.VerificationBinding;
import com.dratevan.R;
import com.dratevan.ui.screen.account.EmailVerificationActivity;

/**
 * Returns the verify button to its idle state. Both steps read the activity's binding, which must
 * be set, or a NullPointerException follows.
 */
public final class EmailVerifyButtonReset implements Runnable {
    public final EmailVerificationActivity activity;

    @Override
    public final void run() {
        VerificationBinding verificationBinding = this.activity.binding;
        if (verificationBinding == null) {
            verificationBinding = null;
        }
        // Visibility 8 (GONE) hides the in-button spinner, and the verify label is then restored.
        verificationBinding.btnProgressBar.setVisibility(8);
        VerificationBinding verificationBinding2 = this.activity.binding;
        if (verificationBinding2 == null) {
            verificationBinding2 = null;
        }
        verificationBinding2.btnOtpVerify.setText(this.activity.getString(R.string.verify));
    }

    public EmailVerifyButtonReset(EmailVerificationActivity emailVerificationActivity) {
        this.activity = emailVerificationActivity;
    }
}
