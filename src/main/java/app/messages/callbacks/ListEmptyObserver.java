/*
 * Replaces the messages fragment's adapter list with each observed list and redraws it. It then
 * tells the fragment whether that list has no items, so the fragment can switch its empty state.
 */
package app.messages.callbacks;

import app.feed.adapter.MessagesAdapter;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class ListEmptyObserver implements Observer {
    public final MessagesFragment fragment;

    public ListEmptyObserver(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MessagesFragment messagesFragment = this.fragment;
        ArrayList arrayList = (ArrayList) obj;
        MessagesAdapter messagesAdapter = messagesFragment.adapter;
        messagesAdapter.messages = arrayList;
        messagesAdapter.notifyDataSetChanged();
        messagesFragment.updateEmptyState(arrayList.size() == 0);
    }
}
