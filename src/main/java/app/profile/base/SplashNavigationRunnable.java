/*
 * Chooses the first screen after the splash, opens it, and finishes the splash so it leaves the
 * back stack. A stored "isSkipped" flag goes straight to home. Otherwise a logged-in user goes to
 * home or to the profile screen depending on saved credentials, and anyone else goes to login.
 */
package app.profile.base;

import android.content.Intent;

import app.viewmodel.AccountViewModel;

import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.home.HomeActivity;
import com.dratevan.ui.screen.other.SplashActivity;
import com.dratevan.ui.screen.profile.AboutActivity;

public final class SplashNavigationRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        AccountViewModel accountViewModel = splashActivity.accountViewModel;
        Intent intent;
        // The flag reads as false when it was never stored, so a first launch falls through to the
        // login check.
        if (accountViewModel.userRepository.prefs.sharedPreferences.getBoolean("isSkipped", false)) {
            intent = new Intent(splashActivity.getApplicationContext(), HomeActivity.class);
        } else {
            AccountViewModel accountViewModel2 = splashActivity.accountViewModel;
            if (accountViewModel2.isLoggedIn()) {
                AccountViewModel accountViewModel3 = splashActivity.accountViewModel;
                // a logged-in user without a completed profile is sent to fill it in first
                intent = accountViewModel3.hasSavedCredentials()
                        ? new Intent(splashActivity.getApplicationContext(), HomeActivity.class)
                        : new Intent(splashActivity.getApplicationContext(), AboutActivity.class);
            } else {
                intent = new Intent(splashActivity.getApplicationContext(), LoginActivity.class);
            }
        }
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
