package app.home.callbacks;

import android.content.Intent;
import android.view.View;

import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.home.HomeActivity;
import com.dratevan.ui.screen.home.NotificationActivity;

/**
 * Notification bell on the home screen: signed-in users open the notification list, while others
 * are sent to login and the home screen closes. In both cases the toolbar badge is hidden.
 */
public final class HomeNotificationClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeNotificationClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        if (activity.getSession().isLoggedIn()) {
            activity.startActivity(new Intent(activity, NotificationActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
            // finish runs after startActivity, so the login screen replaces home instead of
            // stacking on top of it.
            activity.finish();
        }
        activity.getBinding().toolbarLayout.notificationBadge.setVisibility(View.GONE);
    }
}
