/*
 * Closes the profile screen on click: the listener holds its ProfileActivity and calls finish on
 * it, which ends that activity.
 */
package app.profile.listeners;

import android.view.View;

import com.dratevan.ui.screen.profile.ProfileActivity;

public final class CloseProfileClickListener implements View.OnClickListener{

    public final ProfileActivity activity;

    public CloseProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
