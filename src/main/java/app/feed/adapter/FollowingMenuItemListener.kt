package app.feed.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import com.dratevan.R

/**
 * Implements both MenuItem and PopupMenu click callbacks, so one instance can be passed to either.
 */
class FollowingMenuItemListener(
    val adapter: FollowingAdapter,
    val holder: FollowingAdapter.FollowingViewHolder
) :
    MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Dispatch compares the item's visible title with localized string resources, so renaming a
     * string or a menu title changes which branch runs.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val title = menuItem.title
        when {
            title == adapter.context.getString(R.string.unFollow) -> {
                adapter.listener.onFollowToggle(
                    0,
                    adapter.followings[holder.bindingAdapterPosition].userId.toString(),
                    holder.bindingAdapterPosition, adapter.followings[holder.bindingAdapterPosition]
                )
            }
            title == adapter.context.getString(R.string.follow) -> {
                adapter.listener.onFollowToggle(
                    0,
                    adapter.followings[holder.bindingAdapterPosition].userId.toString(),
                    holder.bindingAdapterPosition, adapter.followings[holder.bindingAdapterPosition]
                )
            }
            // The reported name uses the same trimmed "first last" form as the row's name text.
            title == adapter.context.getString(R.string.report) -> {
                adapter.listener.onReport(
                    holder.bindingAdapterPosition,
                    adapter.followings[holder.bindingAdapterPosition].userId,
                    "${adapter.followings[holder.bindingAdapterPosition].firstName} ${adapter.followings[holder.bindingAdapterPosition].lastName}".trim()
                )
            }
            title == adapter.context.getString(R.string.message) -> {
                adapter.listener.onMessage(
                    holder.bindingAdapterPosition,
                    adapter.followings[holder.bindingAdapterPosition]
                )
            }
        }
        // Every click is reported as consumed, including titles that match no branch.
        return true
    }
}
