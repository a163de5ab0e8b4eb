/*
 * Ends the login screen's loading state by hiding its progress bar with GONE, then shows the given
 * message as a short toast over the activity.
 */
package app.ui.account.callbacks;

import android.view.View;
import android.widget.Toast;

import com.dratevan.ui.screen.account.LoginActivity;

public final class LoginFailureToast implements Runnable {
    public final LoginActivity activity;
    public final String message;

    @Override
    public final void run() {
        this.activity.binding.loadingProgressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }

    public LoginFailureToast(LoginActivity loginActivity, String message) {
        this.activity = loginActivity;
        this.message = message;
    }
}
