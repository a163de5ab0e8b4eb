package app.ui.account.callbacks;

import app.databinding.LoginBinding;
import com.dratevan.R;
import com.dratevan.ui.screen.account.LoginActivity;

/**
 * Returns the login button to idle by restoring its label and hiding the in-button spinner. The
 * binding must be set for both steps.
 */
public final class LoginResetButton implements Runnable {
    public final LoginActivity activity;

    @Override
    public final void run() {
        LoginBinding loginBinding = this.activity.binding;
        if (loginBinding == null) {
            loginBinding = null;
        }
        loginBinding.btnSignIn.setText(this.activity.getString(R.string.login));
        LoginBinding loginBinding2 = this.activity.binding;
        if (loginBinding2 == null) {
            loginBinding2 = null;
        }
        loginBinding2.btnProgressBar.setVisibility(8);
    }

    public LoginResetButton(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
