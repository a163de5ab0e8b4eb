/*
 * Handles a tap on a comment's edit control. It skips rows that no longer have an adapter
 * position, passes the comment id and trimmed edit text to the adapter's listener as an
 * EDIT_COMMENT action, then clears the box.
 */
package app.feed.adapter

import android.view.View
import app.model.enums.CommentAction

class CommentEditClickListener(
    private val adapter: CommentAdapter,
    private val holder: CommentAdapter.CommentViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pos = holder.bindingAdapterPosition
        if (pos < 0) return

        adapter.listener.onPostOptionSelected(
            adapter.postId,
            adapter.postType,
            pos,
            adapter.comments[pos].id,
            0,
            0,
            holder.editBox.text.toString().trim(),
            CommentAction.EDIT_COMMENT
        )
        holder.editBox.text.clear()
    }
}
