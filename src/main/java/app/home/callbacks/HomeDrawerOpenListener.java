package app.home.callbacks;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dratevan.ui.screen.home.HomeActivity;

/**
 * Opens the home screen's navigation drawer from its start edge on tap, hiding the soft keyboard
 * first.
 */
public final class HomeDrawerOpenListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeDrawerOpenListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        app.util.ClientFactory.hideKeyboard(activity);
        // The binding is read on every click, so the drawer layout that is current at that moment
        // is used.
        DrawerLayout drawerLayout = activity.getBinding().drawerLayout;
        // Throws IllegalArgumentException when no start drawer exists
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
