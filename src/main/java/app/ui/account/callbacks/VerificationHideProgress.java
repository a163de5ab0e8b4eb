package app.ui.account.callbacks;

import app.databinding.VerificationBinding;
import com.dratevan.ui.screen.account.VerificationActivity;

/**
 * Hides the circular progress bar on the verification screen. The binding must be set, or the call
 * throws NullPointerException.
 */
public final class VerificationHideProgress implements Runnable {
    public final VerificationActivity activity;

    @Override
    public final void run() {
        VerificationBinding verificationBinding = this.activity.binding;
        if (verificationBinding == null) {
            verificationBinding = null;
        }
        // Visibility 8 is View.GONE, so the hidden bar also stops taking layout space.
        verificationBinding.clpProgressBar.setVisibility(8);
    }

    public VerificationHideProgress(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }
}
