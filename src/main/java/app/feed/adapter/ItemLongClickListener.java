/*
 * Handles a long press on a message row by passing the message at the holder's current position,
 * and that position, to the adapter's listener.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final MessagesAdapter adapter;

    public final MessagesAdapter.MessageViewHolder holder;

    public ItemLongClickListener(MessagesAdapter messagesAdapter, MessagesAdapter.MessageViewHolder messageViewHolder) {
        this.adapter = messagesAdapter;
        this.holder = messageViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessagesAdapter messagesAdapter = this.adapter;
        RecyclerView.ViewHolder messageViewHolder = this.holder;
        int position = messageViewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // Returning true even for an unbound holder tells the view the long press was handled
            // in both cases, so no ordinary click follows it.
            return true;
        }
        messagesAdapter.listener.onMessageLongClick(messagesAdapter.messages.get(position), position);
        return true;
    }
}
