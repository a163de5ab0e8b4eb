/*
 * Hides the login loading bar and shows the given message in a long snackbar on the login layout,
 * with the padding removed and the background tinted from ActivityUtils.snackbarTint using the red
 * colour.
 */
package app.ui.account.callbacks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ActivityUtils;
import com.google.android.material.snackbar.Snackbar;
import com.dratevan.R;
import com.dratevan.ui.screen.account.LoginActivity;

public final class LoginErrorSnackbar implements Runnable {
    public final LoginActivity activity;
    public final String message;

    @Override
    public final void run() {
        this.activity.binding.loadingProgressBar.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = this.activity.binding.layoutLogin;
        Context applicationContext = this.activity.getApplicationContext();
        Snackbar snackbar = Snackbar.make(constraintLayout, this.message, Snackbar.LENGTH_LONG);
        // The snackbar's own text view is passed to snackbarTint together with the application
        // context and the colour resource.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbar.getView().setPadding(0, 0, 0, 0);
        ColorStateList tint = ActivityUtils.snackbarTint(textView, 3, applicationContext, R.color.red);
        // The tint is applied to the snackbar view before show(), so the snackbar already has this
        // colour when it first appears.
        snackbar.getView().setBackgroundTintList(tint);
        snackbar.show();
    }

    public LoginErrorSnackbar(LoginActivity loginActivity, String message) {
        this.activity = loginActivity;
        this.message = message;
    }
}
