/*
 * Answers a swipe-to-refresh gesture on the messages fragment by asking the fragment to load its
 * channels again.
 */
package app.messages.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MessagesFragment fragment;

    public RefreshListener(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.loadChannels();
    }
}
