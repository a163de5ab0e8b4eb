/*
 * Shows a list of users in a RecyclerView, each row with a name, a profile image, a block-state
 * button and a divider. onCreateViewHolder inflates one binding per row, and onBindViewHolder
 * fills it from the users list at that index. Because rows are read by index, changes to users
 * must be reported to the adapter. Button clicks go to a BlockUserClickListener built with this
 * adapter, the holder and the bound position.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBlockedMembersBinding
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.User

/**
 * Adapter for managing blocked or unblocked members.
 *
 * @param context The application context.
 * @param users The list of users to display.
 * @param listener The action listener.
 */
class BlockedUsersAdapter(
    @JvmField var context: Context,
    @JvmField var users: ArrayList<User>,
    @JvmField val listener: MemberActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemMemberHolder = holder as BlockedUserViewHolder

        // First and last name are joined with a space and trimmed, so a user with only a first
        // name shows no trailing space.
        itemMemberHolder.binding.tvBlockedUserName.text =
            (users[itemMemberHolder.bindingAdapterPosition].firstName + " " + users[itemMemberHolder.bindingAdapterPosition].lastName).trim()

        // isBlank also covers the empty case, so an empty or whitespace-only thumb loads the
        // bundled profile drawable instead of a URL. A real URL shows that same drawable as a
        // placeholder while it loads.
        if (users[position].userProfileThumb.isEmpty() || users[position].userProfileThumb.isBlank()) {
            itemMemberHolder.binding.ivBlockedUserImage.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
        } else {
            itemMemberHolder.binding.ivBlockedUserImage.load(users[position].userProfileThumb) {
                placeholder(R.drawable.ic_profile)
            }
        }

        // Only userIsBlock values 0 and 1 set the button. 0 gives the unblock label, unfollow
        // background and black text. 1 gives the block label, follow background and white text.
        // Any other value leaves the button as the recycled view last had it.
        if (users[itemMemberHolder.bindingAdapterPosition].userIsBlock == 0) {
            itemMemberHolder.binding.btnUnblock.text = context.getString(R.string.unblock)
            itemMemberHolder.binding.btnUnblock.background =
                ContextCompat.getDrawable(context, R.drawable.draw_back_unfollow_btn)
            itemMemberHolder.binding.btnUnblock.setTextColor(
                ContextCompat.getColor(context, R.color.black)
            )

        } else if (users[itemMemberHolder.bindingAdapterPosition].userIsBlock == 1) {
            itemMemberHolder.binding.btnUnblock.text = context.getString(R.string.block)
            itemMemberHolder.binding.btnUnblock.background =
                ContextCompat.getDrawable(context, R.drawable.draw_back_btn_follow)
            itemMemberHolder.binding.btnUnblock.setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
        }

        // A new listener is set on every bind, replacing the one from any earlier use of this
        // recycled holder.
        itemMemberHolder.binding.btnUnblock.setOnClickListener(
            BlockUserClickListener(this, itemMemberHolder, position)
        )

        // The divider is hidden only under the last row: with 3 users, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE.
        if (position == users.size - 1) {
            itemMemberHolder.binding.vlBlockedMember.visibility = View.GONE
        } else {
            itemMemberHolder.binding.vlBlockedMember.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = ItemBlockedMembersBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BlockedUserViewHolder(itemBinding)
    }

    /**
     * ViewHolder class for blocked or unblocked members.
     *
     * @param binding The binding class for the item.
     */
    inner class BlockedUserViewHolder(val binding: ItemBlockedMembersBinding) :
        RecyclerView.ViewHolder(binding.root)
}
