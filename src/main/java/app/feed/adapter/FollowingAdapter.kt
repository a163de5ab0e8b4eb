/*
 * Binds a list of followed users to rows that show a name, a country, an avatar and an options
 * button. Each bind refreshes a preference store. The signed-in user's own row uses it to hide the
 * options button and two popup entries. The first popup entry is titled follow or unfollow from
 * the user's follow flag. FollowingMenuItemListener later chooses the action by matching that
 * title text, so the titles set here and the strings compared there must stay in step. Positions
 * are read again at click time.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.prefs.PreferenceStore
import app.databinding.FollowerItemBinding
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.Following
import de.hdodenhof.circleimageview.CircleImageView

class FollowingAdapter(
    @JvmField var context: Context, @JvmField var followings: ArrayList<Following>,
    @JvmField val listener: FollowingActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced by a new store on every bind. It stays null until the first row is bound, so
     * prefs?.userId yields null before then.
     */
    var prefs: PreferenceStore? = null

    override fun getItemCount(): Int {
        return followings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FollowingViewHolder
        prefs = PreferenceStore(context)

        // Joins the first and last name with one space; trim drops that space when one part is
        // empty.
        holder.nameView.text =
            "${followings[holder.bindingAdapterPosition].firstName} ${followings[holder.bindingAdapterPosition].lastName}".trim()
        holder.countryView.text = followings[holder.bindingAdapterPosition].country
        // Reset to hidden on every bind because holders are recycled. It is shown again only when
        // the country is non-empty.
        holder.binding.locationIcon.visibility = View.GONE
        holder.binding.contentLayout.setOnClickListener(
            UserAvatarClickListener(
                this,
                holder
            )
        )

        if (!followings[holder.bindingAdapterPosition].country.isNullOrEmpty()) {
            holder.binding.locationIcon.visibility = View.VISIBLE
        }

        // Loads the thumbnail URL only when it is non-null, non-empty and non-blank. Otherwise the
        // profile drawable itself is loaded.
        if (!followings[holder.bindingAdapterPosition].userProfileThumb.isNullOrEmpty()
            && !followings[holder.bindingAdapterPosition].userProfileThumb!!.isBlank()) {
            holder.avatarView.load(followings[holder.bindingAdapterPosition].userProfileThumb) {
                placeholder(R.drawable.ic_profile)
            }
        } else {
            holder.avatarView.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
        }

        // The signed-in user's own row hides the options button; any other row shows it.
        if (followings[holder.bindingAdapterPosition].userId == prefs?.userId) {
            holder.binding.optionsIcon.visibility = View.GONE
        } else {
            holder.binding.optionsIcon.visibility = View.VISIBLE
        }

        if (followings[holder.bindingAdapterPosition].userId == prefs?.userId) {
            holder.binding.optionsIcon.visibility = View.GONE
        } else {
            holder.binding.optionsIcon.visibility = View.VISIBLE
        }

        holder.binding.optionsIcon.setOnClickListener {
            // The position is read when tapped, not captured at bind, so the menu reflects the
            // row's current item. A holder that is no longer bound does nothing.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            context.popUpMenu(
                holder.binding.optionsIcon, R.menu.mamuwa_menu,
                setOnMenu = {
                    forceShowIcon()
                    if (followings[pos].userIsFollow == 0) {
                        setGroupCheckable(0, true, true)
                        findItem(R.id.singleItem)?.apply {
                            title = context.getString(R.string.follow)
                            icon = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_user_add
                            )
                        }
                        findItem(R.id.singleItem2)?.isVisible = false
                        // On the signed-in user's own row, singleItem3 and singleItem4 are hidden
                        // in both branches.
                        if (followings[pos].userId == prefs?.userId) {
                            findItem(R.id.singleItem4)?.apply {
                                isVisible = false
                            }
                            findItem(R.id.singleItem3)?.apply {
                                isVisible = false
                            }
                        }
                    } else {
                        findItem(R.id.singleItem)?.apply {
                            title = context.getString(R.string.unFollow)
                            icon = ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_user_check
                            )
                        }

                        if (followings[pos].userId == prefs?.userId) {
                            findItem(R.id.singleItem4)?.apply {
                                isVisible = false
                            }
                            findItem(R.id.singleItem3)?.apply {
                                isVisible = false
                            }
                        }
                    }
                },
                listener = FollowingMenuItemListener(this@FollowingAdapter, holder)
            )
        }
    }

    /**
     * Inflates the row against the parent without attaching it, because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FollowingViewHolder(
            FollowerItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Holds the binding plus shortcuts to the name, location and avatar views that
     * onBindViewHolder fills.
     */
    class FollowingViewHolder(@JvmField val binding: FollowerItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        val nameView: TextView = binding.nameText
        val countryView: TextView = binding.locationText
        val avatarView: CircleImageView = binding.avatarImage
    }
}
