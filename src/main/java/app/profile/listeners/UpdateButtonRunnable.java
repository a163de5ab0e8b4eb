package app.profile.listeners;

import android.view.View;

import app.databinding.AboutBinding;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.AboutActivity;

/**
 * Hides the update progress and sets the button label back to the update string.
 */
public final class UpdateButtonRunnable implements Runnable {
    public final AboutActivity activity;

    public UpdateButtonRunnable(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void run() {
        AboutActivity aboutActivity = this.activity;
        AboutBinding binding = aboutActivity.bi;
        binding.apProgressbar.setVisibility(View.GONE);
        AboutBinding binding2 = aboutActivity.bi;
        binding2.btnSaveChanges.setText(aboutActivity.getString(R.string.update));
    }
}
