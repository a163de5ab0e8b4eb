/*
 * Returns the sign-up button to idle by hiding its in-button progress bar with GONE and setting
 * the text back to the sign_up string.
 */
package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.R;
import com.dratevan.ui.screen.account.SignUpActivity;

public final class SignUpButtonReset implements Runnable {
    public final SignUpActivity activity;

    @Override
    public final void run() {
        this.activity.binding.btnProgressBar.setVisibility(View.GONE);
        this.activity.binding.btnSignUp.setText(this.activity.getString(R.string.sign_up));
    }

    public SignUpButtonReset(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }
}
