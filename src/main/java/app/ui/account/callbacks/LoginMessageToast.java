/*
 * Shows the given message as a short toast on the login screen and, unlike the other login toast
 * runnables, leaves the loading bar untouched.
 */
package app.ui.account.callbacks;

import android.widget.Toast;

import com.dratevan.ui.screen.account.LoginActivity;

public final class LoginMessageToast implements Runnable {
    public final LoginActivity activity;
    public final String message;

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }

    public LoginMessageToast(LoginActivity loginActivity, String message) {
        this.activity = loginActivity;
        this.message = message;
    }
}
