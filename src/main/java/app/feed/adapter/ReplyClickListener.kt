/*
 * Sends the text typed into a comment's reply box as an ADD_REPLY action for that comment's id,
 * then empties the box.
 */
package app.feed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.enums.CommentAction

class ReplyClickListener(
    val adapter: CommentAdapter,
    val holder: CommentAdapter.CommentViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val pos = holder.bindingAdapterPosition
        // Nothing is sent when the holder is not bound to a position.
        if (pos == RecyclerView.NO_POSITION) return
        adapter.listener.onPostOptionSelected(
            adapter.postId,
            adapter.postType,
            pos,
            adapter.comments[pos].id, 0, 0,
            holder.replyBox.text.toString().trim(), CommentAction.ADD_REPLY
        )
        // The box is cleared only after its text has been read into the call above.
        holder.replyBox.text.clear()
    }
}
