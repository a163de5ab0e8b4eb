package app.ui.account.callbacks;

import com.dratevan.ui.screen.account.LoginActivity;

import h.c.z0.i0;

/**
 * Only stores the login activity, an i0 and a q_2 given at construction. No further behaviour is
 * defined here.
 */
public final class LoginCallbackHandler implements h.c.f0.d_2 {
    public final LoginActivity activity;
    public final i0 authHelper;
    public final n.f.b.q_2 loginViewModel;

    public LoginCallbackHandler(LoginActivity loginActivity, i0 authHelper, n.f.b.q_2 loginViewModel) {
        this.activity = loginActivity;
        this.authHelper = authHelper;
        this.loginViewModel = loginViewModel;
    }
}
