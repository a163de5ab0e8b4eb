package app.feed.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Shared instance; the class keeps no state.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // The holder reference is null, so this read always throws a NullPointerException.
        int value = ((PostAdapter.PostViewHolder) null).defaultFlag;
    }
}
