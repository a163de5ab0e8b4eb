package app.home.callbacks;

import android.app.Activity;
import android.view.View;

import com.dratevan.ui.screen.home.SearchPostActivity;

/**
 * Close button of the search screen: each tap finishes the activity, which returns to the screen
 * that started it together with any result set so far.
 */
public final class SearchCloseClickListener implements View.OnClickListener {
    public final SearchPostActivity activity;

    public SearchCloseClickListener(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
