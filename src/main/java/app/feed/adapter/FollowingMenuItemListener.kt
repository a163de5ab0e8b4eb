/*
 * Handles a tap in a following row's popup menu. It compares the item's title with the unfollow,
 * follow, report and message strings and calls the matching FollowingActionListener method for the
 * row's current position.
 */
package app.feed.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.dratevan.R

class FollowingMenuItemListener(
    val adapter: FollowingAdapter,
    val holder: FollowingAdapter.FollowingViewHolder
) :
    MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val pos = holder.bindingAdapterPosition
        // A holder that is no longer bound returns true, which consumes the tap with no callback.
        // A title that matches none of the strings is consumed the same way.
        if (pos == RecyclerView.NO_POSITION) return true
        val title = menuItem.title
        when {
            // The follow and unfollow branches make the same call: from 0, the user id as a
            // string, the position and the item. They differ only in which title matched.
            title == adapter.context.getString(R.string.unFollow) -> {
                adapter.listener.onFollowToggle(
                    0,
                    adapter.followings[pos].userId.toString(),
                    pos, adapter.followings[pos]
                )
            }
            title == adapter.context.getString(R.string.follow) -> {
                adapter.listener.onFollowToggle(
                    0,
                    adapter.followings[pos].userId.toString(),
                    pos, adapter.followings[pos]
                )
            }
            title == adapter.context.getString(R.string.report) -> {
                adapter.listener.onReport(
                    pos,
                    adapter.followings[pos].userId,
                    "${adapter.followings[pos].firstName} ${adapter.followings[pos].lastName}".trim()
                )
            }
            title == adapter.context.getString(R.string.message) -> {
                adapter.listener.onMessage(
                    pos,
                    adapter.followings[pos]
                )
            }
        }
        return true
    }
}
