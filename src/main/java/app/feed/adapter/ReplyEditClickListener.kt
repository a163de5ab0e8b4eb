/*
 * On a click, sends onPostOptionSelected an EDIT_REPLY action. The call carries the trimmed edit
 * box text, the adapter's post, comment and layout values, and the clicked reply's id, and the box
 * is emptied afterwards.
 */
package app.feed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.enums.CommentAction

class ReplyEditClickListener(
    val adapter: ReplyAdapter,
    val holder: ReplyAdapter.ReplyViewHolder
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val pos = holder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        adapter.listener.onPostOptionSelected(
            adapter.postId,
            adapter.commentId, adapter.maxLines,
            adapter.padding, pos,
            adapter.replies[pos].id,
            holder.editBox.text.toString().trim(), CommentAction.EDIT_REPLY
        )
        holder.editBox.text.clear()
    }
}
