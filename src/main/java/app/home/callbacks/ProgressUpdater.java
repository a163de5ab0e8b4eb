/*
 * Sets the video progress bar to the playback percentage, then reposts the activity's progress
 * runnable with no delay.
 */
package app.home.callbacks;

import com.dratevan.ui.screen.home.VideoPlayerActivity;

/** Runnable updating the video progress bar. */
public final class ProgressUpdater implements Runnable {
    private final VideoPlayerActivity activity;

    public ProgressUpdater(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The position is multiplied before dividing so integer division keeps precision: 30000 ms
        // played of 120000 gives 3000000 / 120000 = 25.
        long position = activity.player.getCurrentPosition() * 100;
        activity.binding.progressBar.setProgress((int) (position / activity.player.getDuration()));
        activity.getHandler().postDelayed(activity.progressRunnable, 0);
    }
}
