package app.ui.account.callbacks;

import app.databinding.LoginBinding;
import com.dratevan.ui.screen.account.LoginActivity;

/**
 * Hides the login loading spinner without showing any message. The activity's binding must be set,
 * or this throws NullPointerException.
 */
public final class LoginHideLoading implements Runnable {
    public final LoginActivity activity;

    @Override
    public final void run() {
        LoginBinding loginBinding = this.activity.binding;
        if (loginBinding == null) {
            loginBinding = null;
        }
        loginBinding.loadingProgressBar.setVisibility(8);
    }

    public LoginHideLoading(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
