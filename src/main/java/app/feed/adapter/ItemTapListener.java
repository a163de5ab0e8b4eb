/*
 * Reports a click on a message row through onMessageClick, position first and message second.
 * ItemLongClickListener calls the same MessagesAdapter listener with the reverse argument order.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemTapListener implements View.OnClickListener {

    public final MessagesAdapter adapter;

    public final MessagesAdapter.MessageViewHolder holder;

    public ItemTapListener(MessagesAdapter messagesAdapter, MessagesAdapter.MessageViewHolder messageViewHolder) {
        this.adapter = messagesAdapter;
        this.holder = messageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MessagesAdapter messagesAdapter = this.adapter;
        RecyclerView.ViewHolder messageViewHolder = this.holder;
        int position = messageViewHolder.getBindingAdapterPosition();
        // Unbound holders (NO_POSITION) are ignored, so messages.get is never called with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        messagesAdapter.listener.onMessageClick(position, messagesAdapter.messages.get(position));
    }
}
