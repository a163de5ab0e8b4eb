package app.feed.adapter

import android.view.View
import app.model.enums.CommentAction

/**
 * Sends the typed reply for the tapped comment, then empties the reply box.
 */
class ReplyClickListener(
    val adapter: CommentAdapter,
    val holder: CommentAdapter.CommentViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onPostOptionSelected(
            adapter.postId,
            adapter.postType,
            holder.bindingAdapterPosition,
            adapter.comments[holder.bindingAdapterPosition].id, 0, 0,
            holder.replyBox.text.toString().trim(), CommentAction.ADD_REPLY
        )
        // Safe to clear here because the callback already received its own String copy of the
        // text.
        holder.replyBox.text.clear()
    }
}
