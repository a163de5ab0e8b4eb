package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.ui.screen.account.EmailVerificationActivity;

/**
 * Hides the circular progress bar on the email verification screen. The binding must be set, or
 * the call throws NullPointerException.
 */
public final class HideEmailProgress implements Runnable {
    public final EmailVerificationActivity activity;

    @Override
    public final void run() {
        // GONE, unlike INVISIBLE, also stops the hidden bar taking layout space.
        this.activity.binding.clpProgressBar.setVisibility(View.GONE);
    }

    public HideEmailProgress(EmailVerificationActivity emailVerificationActivity) {
        this.activity = emailVerificationActivity;
    }
}
