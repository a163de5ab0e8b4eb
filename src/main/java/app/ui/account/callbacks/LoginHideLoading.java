/*
 * Hides the login screen's loading bar with GONE so it takes no layout space; nothing else on the
 * screen changes.
 */
package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.ui.screen.account.LoginActivity;

public final class LoginHideLoading implements Runnable {
    public final LoginActivity activity;

    @Override
    public final void run() {
        this.activity.binding.loadingProgressBar.setVisibility(View.GONE);
    }

    public LoginHideLoading(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
