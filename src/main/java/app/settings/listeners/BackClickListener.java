/*
 * Click handler that closes the settings screen by finishing the held SettingsActivity, returning
 * to the activity below it in the back stack.
 */
package app.settings.listeners;

import android.view.View;

import com.dratevan.ui.screen.settings.SettingsActivity;

public final class BackClickListener implements android.view.View.OnClickListener {
    public BackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public final SettingsActivity activity;
}
