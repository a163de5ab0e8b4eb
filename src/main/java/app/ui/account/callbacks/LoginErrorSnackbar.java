package app.ui.account.callbacks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.LoginBinding;
import app.util.ActivityUtils;
import com.google.android.material.snackbar.Snackbar;
import com.dratevan.R;
import com.dratevan.ui.screen.account.LoginActivity;

/**
 * Ends a login attempt with an error: it hides the loading spinner, then shows the message as a
 * snackbar on the root layout.
 */
public final class LoginErrorSnackbar implements Runnable {
    public final LoginActivity activity;
    public final String message;

    @Override
    public final void run() {
        LoginActivity activity2 = this.activity;
        String message2 = this.message;
        LoginBinding loginBinding = activity2.binding;
        // The binding must be set before this runs, or the spinner call throws
        // NullPointerException.
        if (loginBinding == null) {
            loginBinding = null;
        }
        loginBinding.loadingProgressBar.setVisibility(8);
        LoginBinding loginBinding2 = activity2.binding;
        if (loginBinding2 == null) {
            loginBinding2 = null;
        }
        ConstraintLayout constraintLayout = loginBinding2.layoutLogin;
        Context applicationContext = activity2.getApplicationContext();
        // For Snackbar, duration 0 is LENGTH_LONG, not short (LENGTH_SHORT is -1).
        Snackbar snackbar = Snackbar.make(constraintLayout, message2, 0);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // Padding is cleared on the snackbar view before the background is tinted with the red
        // colour resource.
        snackbar.getView().setPadding(0, 0, 0, 0);
        ColorStateList tint = ActivityUtils.snackbarTint(textView, 3, applicationContext, R.color.red);
        snackbar.getView().setBackgroundTintList(tint);
        snackbar.show();
    }

    public LoginErrorSnackbar(LoginActivity loginActivity, String message2) {
        this.activity = loginActivity;
        this.message = message2;
    }
}
