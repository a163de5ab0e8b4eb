/*
 * Handles a choice from a follower row's popup menu by matching the item's title against localized
 * strings. It forwards the choice to the adapter's FollowerActionListener with the follower at the
 * holder's current position.
 */
package app.feed.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.dratevan.R

class FollowerMenuItemClickListener(val adapter: FollowerAdapter, val holder: FollowerAdapter.FollowerViewHolder) :
    MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val pos = holder.bindingAdapterPosition
        // A holder no longer bound to a position has no follower to act on, yet the click is still
        // reported as consumed.
        if (pos == RecyclerView.NO_POSITION) return true
        // A title that matches none of the four strings does nothing.
        when(menuItem.title){
            // Follow and unfollow make the identical call: pos is passed as 0, the userId string
            // fills action and the row index fills holder. For example, row 3 with userId 42 gives
            // onFollowChanged(0, "42", 3, follower).
            adapter.context.getString(R.string.unFollow) -> {
                adapter.listener.onFollowChanged(0,adapter.followers[pos].userId.toString(),pos,adapter.followers[pos])
            }
            adapter.context.getString(R.string.follow) -> {
                adapter.listener.onFollowChanged(0,adapter.followers[pos].userId.toString(),pos,adapter.followers[pos])
            }
            adapter.context.getString(R.string.report) -> {
                adapter.listener.onReportUser(pos,adapter.followers[pos].userId)
            }
            adapter.context.getString(R.string.message) -> {
                adapter.listener.onMessageUser(pos,adapter.followers[pos])
            }
        }
        return true
    }


}
