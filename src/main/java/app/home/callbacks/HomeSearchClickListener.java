package app.home.callbacks;

import android.content.Intent;
import android.view.View;

import com.dratevan.ui.screen.home.HomeActivity;
import com.dratevan.ui.screen.home.SearchPostActivity;

/**
 * Opens the post search screen from the home activity for a result with request code 2, which the
 * home activity's result handler has to match to recognise the reply from search.
 */
public final class HomeSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSearchClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, SearchPostActivity.class), 2);
    }
}
