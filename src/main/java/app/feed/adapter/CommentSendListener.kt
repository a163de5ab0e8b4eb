package app.feed.adapter

import android.view.View
import app.feed.adapter.PostAdapter.PostViewHolder
import app.model.enums.CommentAction

/**
 * Send listener to send comment to post
 */
internal class CommentSendListener
/**
 * Constructor to initialize the listener with the item's holder and adapter.
 *
 * @param holder The view holder of the post item.
 * @param owner The adapter that owns the item.
 */(private val holder: PostViewHolder, private val owner: PostAdapter) :
    View.OnClickListener {
    /**
     * Handles the click event to add a comment to the post.
     *
     * @param view The clicked view.
     */
    override fun onClick(view: View) {

        // A negative position means the holder is no longer bound to an item, so the click sends
        // nothing.
        if (holder.bindingAdapterPosition >= 0) {
            // The four zero arguments are fixed for every ADD_COMMENT sent from this button.
            owner.listener.onPostOptionSelected(
                holder.bindingAdapterPosition,
                owner.posts[holder.bindingAdapterPosition].id,
                0,
                0,
                0,
                0,
                holder.commentInput.text.toString().trim(),
                CommentAction.ADD_COMMENT
            )
            // The input is cleared only after onPostOptionSelected reads the trimmed text. The !!
            // assumes the field's text is never null.
            holder.commentInput.text!!.clear()
        }
    }
}
