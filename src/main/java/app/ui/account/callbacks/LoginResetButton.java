/*
 * Returns the sign-in button to idle by restoring its login label from string resources and hiding
 * the spinner inside the button.
 */
package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.R;
import com.dratevan.ui.screen.account.LoginActivity;

public final class LoginResetButton implements Runnable {
    public final LoginActivity activity;

    @Override
    public final void run() {
        this.activity.binding.btnSignIn.setText(this.activity.getString(R.string.login));
        this.activity.binding.btnProgressBar.setVisibility(View.GONE);
    }

    public LoginResetButton(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
