package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.ui.screen.account.VerificationActivity;

/**
 * Hides the circular progress bar on the verification screen. The binding must be set, or the call
 * throws NullPointerException.
 */
public final class VerificationHideLoader implements Runnable {
    public final VerificationActivity activity;

    @Override
    public final void run() {
        // GONE, unlike INVISIBLE, also stops the hidden bar taking layout space.
        this.activity.binding.clpProgressBar.setVisibility(View.GONE);
    }

    public VerificationHideLoader(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }
}
