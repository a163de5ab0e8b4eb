/*
 * Returns the email verify button to its idle state.
 */
package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.R;
import com.dratevan.ui.screen.account.EmailVerificationActivity;

public final class EmailVerifyButtonReset implements Runnable {
    public final EmailVerificationActivity activity;

    @Override
    public final void run() {
        // The in-button spinner is hidden, and the verify label is then restored.
        this.activity.binding.btnProgressBar.setVisibility(View.GONE);
        // The label comes from the verify string resource, so it follows the current locale rather
        // than any text set while the action was busy.
        this.activity.binding.btnOtpVerify.setText(this.activity.getString(R.string.verify));
    }

    public EmailVerifyButtonReset(EmailVerificationActivity emailVerificationActivity) {
        this.activity = emailVerificationActivity;
    }
}
