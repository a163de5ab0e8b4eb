/*
 * Shows suggested users in a RecyclerView, one row per entry of users, with name, country, avatar
 * and a follow button whose look reflects userIsFollow. Each bind reads the row's User, fills the
 * views from it, and attaches two click listeners. Both listeners are built from the adapter, the
 * bound position and the holder, so they can reach listener and users through the adapter. The
 * users list is read by index on every bind, so callers that change it must notify the adapter to
 * keep positions in step.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFollowerSuggestionBinding
import coil.load
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.dratevan.R
import com.dratevan.data.entity.User
import de.hdodenhof.circleimageview.CircleImageView

class FollowSuggestionAdapter(
    @JvmField var context: Context,
    @JvmField var users: ArrayList<User>,
    @JvmField val listener: SuggestionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the inflated row binding and caches the views that bind reuses; followButton is also
     * exposed to Java as a plain field.
     */
    inner class SuggestionViewHolder(val binding: ItemFollowerSuggestionBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.tvName
        val countryView: TextView = binding.tvLocation
        val avatarView: CircleImageView = binding.ivUserImage
        @JvmField val followButton: MaterialButton = binding.btnFollow
    }


    //region-------------Overridden methods------------------------------------
    override fun getItemCount(): Int {
        return users.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =   ItemFollowerSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SuggestionViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SuggestionViewHolder).apply {

            // Trimming drops the joining space when one part is empty, so firstName "Ana" with an
            // empty lastName shows "Ana".
            nameView.text = (users[bindingAdapterPosition].firstName + " " + users[bindingAdapterPosition].lastName).trim()
            countryView.text = users[position].country
            Glide.with(itemView.context).load(users[position].userProfileBig).into(avatarView)

            // The location icon is reset to hidden first because holders are recycled. It is shown
            // below only for a non-empty country, so a row reused from a user with a country does
            // not keep a stale icon.
            binding.ivLocation.visibility = View.GONE
            // The position is captured at bind time, so this listener holds the index the row had
            // when it was last bound.
            binding.root.setOnClickListener(DeleteClickListener(this@FollowSuggestionAdapter, position, this))
            if(!users[position].country.isNullOrEmpty()){
                binding.ivLocation.visibility = View.VISIBLE
            }


            // A blank thumbnail falls back to the bundled profile drawable, and both branches use
            // the same drawable when a load fails.
            if(users[position].userProfileThumb.isNotEmpty() && users[position].userProfileThumb.isNotBlank()){
                avatarView.load(users[position].userProfileThumb) {
                    error(R.drawable.ic_profile)
                }
            }else{
                avatarView.load(R.drawable.ic_profile) {
                    error(R.drawable.ic_profile)
                }
            }

            // Only the value 1 counts as followed and gives the unfollow label with white text;
            // any other value gives the follow label with black text.
            if (users[position].userIsFollow ==1){
                followButton.text = context.getString(R.string.unFollow)
                followButton.background =  ContextCompat.getDrawable(context, R.drawable.draw_back_btn_follow)
                followButton.setTextColor(ContextCompat.getColor(context,R.color.white))
            }else{
                followButton.text = context.getString(R.string.follow)
                followButton.background =  ContextCompat.getDrawable(context, R.drawable.draw_back_unfollow_btn)
                followButton.setTextColor(ContextCompat.getColor(context,R.color.black))

            }
            followButton.setOnClickListener(FollowClickListener(this@FollowSuggestionAdapter, position, this))
        }
    }

    //endregion
}
