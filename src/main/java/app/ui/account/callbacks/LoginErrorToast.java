package app.ui.account.callbacks;

import android.widget.Toast;

import app.databinding.LoginBinding;
import com.dratevan.ui.screen.account.LoginActivity;

/**
 * Hides the login loading spinner, then shows the message as a short toast. The binding must be
 * set first.
 */
public final class LoginErrorToast implements Runnable {
    public final LoginActivity activity;
    public final String message;

    @Override
    public final void run() {
        LoginActivity activity2 = this.activity;
        String message2 = this.message;
        LoginBinding loginBinding = activity2.binding;
        if (loginBinding == null) {
            loginBinding = null;
        }
        // The spinner is hidden before the toast, so it is gone even if the toast never appears.
        loginBinding.loadingProgressBar.setVisibility(8);
        Toast.makeText(activity2, message2, 0).show();
    }

    public LoginErrorToast(LoginActivity loginActivity, String message2) {
        this.activity = loginActivity;
        this.message = message2;
    }
}
