/*
 * Binds followers to rows that show name, country, avatar and an options icon, and wires taps on
 * the row content and on the icon to listeners built from this adapter and the holder. Every value
 * is read through bindingAdapterPosition. PreferenceStore supplies the signed-in user's id so a
 * row can tell whether it shows that user. The followers list and listener are public fields, so
 * the menu handler can read them back through the adapter.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.prefs.PreferenceStore
import app.databinding.FollowerItemBinding
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.Follower

class FollowerAdapter(
    @JvmField var context: Context,
    @JvmField var followers: ArrayList<Follower>,
    @JvmField val listener: FollowerActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned on every bind before it is read, so it is initialized by the time the options check
     * runs.
     */
    lateinit var userSession: PreferenceStore

    inner class FollowerViewHolder(@JvmField val binding: FollowerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.nameText
        val countryView: TextView = binding.locationText
        val avatarView: ImageView = binding.avatarImage
    }


    //region-------------Overridden methods------------------------------------
    override fun getItemCount(): Int {
        return followers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =   FollowerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowerViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FollowerViewHolder).apply {
            userSession = PreferenceStore(context)
           nameView.text = (followers[bindingAdapterPosition].firstName + " " + followers[bindingAdapterPosition].lastName).trim()
            // Reset to hidden because rows are recycled; it is shown again only for a non-empty
            // country.
            binding.locationIcon.visibility = View.GONE
            countryView.text = followers[bindingAdapterPosition].country
            if(followers[bindingAdapterPosition].country.isNotEmpty()){
                binding.locationIcon.visibility = View.VISIBLE
            }
            // A null or empty thumbnail loads the bundled profile drawable instead of a remote
            // image.
            if (followers[bindingAdapterPosition].userProfileThumb.isNullOrEmpty()) {
                    avatarView.load(R.drawable.ic_profile) {
                        error(R.drawable.ic_profile)
                    }

            }else{

                    avatarView.load(followers[bindingAdapterPosition].userProfileThumb) {
                        error(R.drawable.ic_profile)
                    }

            }
            // A null id on either side maps to 0. A follower with no userId therefore matches a
            // session with no userId, and that row's options icon is hidden too.
            val mUserId = followers[bindingAdapterPosition].userId ?: 0
            // The options icon is hidden only on the signed-in user's own row.
            if (mUserId == userSession.userId?: 0){
                binding.optionsIcon.visibility = View.GONE
            }else{
                binding.optionsIcon.visibility = View.VISIBLE
            }
            // These listeners receive the adapter and holder but no bind-time position.
            binding.contentLayout.setOnClickListener(ChatClickListener(this@FollowerAdapter, this))

            binding.optionsIcon.setOnClickListener(CommentMoreMenuClickListener(this, this@FollowerAdapter))
        }
    }

    //endregion
}
