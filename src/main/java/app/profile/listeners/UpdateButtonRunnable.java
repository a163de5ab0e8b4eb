/*
 * Puts the about screen's save control into its idle look by hiding the progress bar and setting
 * the save button's text to the update string. Because it touches views, it has to run on the main
 * thread.
 */
package app.profile.listeners;

import android.view.View;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.AboutActivity;

public final class UpdateButtonRunnable implements Runnable {
    public final AboutActivity activity;

    public UpdateButtonRunnable(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void run() {
        AboutActivity aboutActivity = this.activity;
        aboutActivity.bi.apProgressbar.setVisibility(View.GONE);
        aboutActivity.bi.btnSaveChanges.setText(aboutActivity.getString(R.string.update));
    }
}
