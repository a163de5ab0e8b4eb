/*
 * Shows a user's posts as rows. Each row has a title, an optional description, a formatted
 * creation date, a media thumbnail chosen by media type, and a separator between rows.
 * onCreateViewHolder builds the row binding by hand and throws when the layout lacks a required
 * child. PostViewHolder gives the binding's icons and text views role names. The options, content
 * and delete taps each forward the row's click-time position and post to PostActionListener.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PostMetaBinding
import app.ui.AppUtils
import coil.load
import coil.transform.RoundedCornersTransformation
import com.dratevan.R
import com.dratevan.data.entity.Post

class PostsAdapter(
    @JvmField var context: Context,
    @JvmField var type: String,
    @JvmField var posts: ArrayList<Post>,
    @JvmField val listener: PostActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return posts.size
    }

    /**
     * Text fields read bindingAdapterPosition, while media and the separator use the bind-time
     * position. The two are equal while binding runs. The clicks read the position when tapped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which only ever returns PostViewHolder.
        holder as PostViewHolder
        holder.titleView.text = posts[holder.bindingAdapterPosition].postTitle
        // A null or empty description hides the view. The text is written only when the view is
        // shown, so a hidden view may still hold an earlier post's text.
        if (posts[holder.bindingAdapterPosition].postDescription.isNullOrEmpty()) {
            holder.descriptionView.visibility = View.GONE
        } else {
            holder.descriptionView.visibility = View.VISIBLE
            holder.descriptionView.text = posts[holder.bindingAdapterPosition].postDescription
        }
        holder.dateView.text = AppUtils.formatTimeAgo(
            context,
            posts[holder.bindingAdapterPosition].postCreatedAt
        )
        holder.dateView.text = posts[holder.bindingAdapterPosition].postCreatedAt
        // The stored timestamp in yyyy-MM-dd HH:mm:ss form is shown as a two-digit day, a short
        // month and the year, then 12-hour time with AM or PM.
        holder.dateView.text = AppUtils.reformatDate(
            posts[holder.bindingAdapterPosition].postCreatedAt,
            "yyyy-MM-dd HH:mm:ss",
            "dd MMM, yyyy 'at' hh:mm a"
        )
        // Media types other than mp3, video, image and text leave both icons hidden.
        holder.binding.thirdIcon.visibility = View.GONE
        holder.binding.fourthIcon.visibility = View.GONE
        // The branches test postMediaType in order, stop at the first match, and read the
        // bind-time position.
        when {
            // Audio and video prefer the cover and fall back to the media URL itself. With
            // neither, both icons stay hidden.
            posts[position].postMediaType == "mp3" || posts[position].postMediaType == "video" -> {
                if (!posts[position].postMediaCover.isNullOrEmpty()) {
                    holder.binding.fourthIcon.visibility = View.VISIBLE
                    holder.binding.thirdIcon.visibility = View.VISIBLE
                    holder.binding.fourthIcon.load(posts[position].postMediaCover) {
                        // Thumbnails get a 20 px radius on all four corners.
                        transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
                    }
                } else if (!posts[position].postMediaUrl.isNullOrEmpty()) {
                    holder.binding.fourthIcon.visibility = View.VISIBLE
                    holder.binding.thirdIcon.visibility = View.VISIBLE
                    holder.binding.fourthIcon.load(posts[position].postMediaUrl) {
                        transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
                    }
                }
            }
            // Images show only the thumbnail view and hide the secondary icon. An empty URL leaves
            // both hidden from the reset above.
            posts[position].postMediaType == "image" -> {
                if (!posts[position].postMediaUrl.isNullOrEmpty()) {
                    holder.binding.thirdIcon.visibility = View.GONE
                    holder.binding.fourthIcon.visibility = View.VISIBLE
                    holder.binding.fourthIcon.load(posts[position].postMediaUrl) {
                        transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
                    }
                }
            }
            // playIcon is the same view as fourthIcon, so text posts end with no thumbnail and no
            // secondary icon.
            posts[position].postMediaType == "text" -> {
                holder.binding.thirdIcon.visibility = View.GONE
                holder.playIcon.visibility = View.GONE
            }
        }

        // The last row, judged against the list size at bind time, drops its separator. For a list
        // of 5, only position 4 hides it.
        if (position == posts.size - 1) {
            holder.binding.separator.visibility = View.GONE
        } else {
            holder.binding.separator.visibility = View.VISIBLE
        }

        holder.optionsButton.setOnClickListener {
            // Both position arguments get the same value, read at tap time. A holder with no
            // position ignores the tap.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onPostMenu(
                pos, holder, pos,
                postDetail = posts[pos]
            )
        }

        // Opening, the menu and edit callbacks all use the click-time position, so a row moved by
        // an insert or removal above it still picks its own post.
        holder.binding.contentLayout.setOnClickListener {
            // A tap on the row body opens the post and passes its id as a string.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onPostOpen(
                pos, posts[pos].id.toString(),
                posts[pos]
            )
        }

        holder.deleteButton.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // Passes the post id as the second argument, then the holder and the tap-time position
            // again.
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onEditPost(
                pos, posts[pos].id.toString(), holder,
                pos, postDetail = posts[pos]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated unattached so RecyclerView can add it. Each child below is looked up by id, and
        // the lookups nest so that the first null stops the search.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_posts, parent, false)
        // Tracks the id of the first required child that is missing
        var missingId = R.id.barrier
        val barrier = view.findViewById<Barrier>(R.id.barrier)
        if (barrier != null) {
            missingId = R.id.ivDelete
            val ivDelete = view.findViewById<ImageView>(R.id.ivDelete)
            if (ivDelete != null) {
                missingId = R.id.ivEdit
                val ivEdit = view.findViewById<ImageView>(R.id.ivEdit)
                if (ivEdit != null) {
                    missingId = R.id.ivPlay
                    val ivPlay = view.findViewById<ImageView>(R.id.ivPlay)
                    if (ivPlay != null) {
                        missingId = R.id.ivPostImage
                        val ivPostImage = view.findViewById<ImageView>(R.id.ivPostImage)
                        if (ivPostImage != null) {
                            // The inflated root must be a ConstraintLayout or this cast throws. It
                            // fills two of the binding's arguments.
                            val rootLayout = view as ConstraintLayout
                            missingId = R.id.tvPostDate
                            val tvPostDate = view.findViewById<TextView>(R.id.tvPostDate)
                            if (tvPostDate != null) {
                                missingId = R.id.tvPostDesc
                                val tvPostDesc = view.findViewById<TextView>(R.id.tvPostDesc)
                                if (tvPostDesc != null) {
                                    missingId = R.id.tvPostTitle
                                    val tvPostTitle = view.findViewById<TextView>(R.id.tvPostTitle)
                                    if (tvPostTitle != null) {
                                        missingId = R.id.viewLine
                                        val viewLine = view.findViewById<View>(R.id.viewLine)
                                        if (viewLine != null) {
                                            val binding = PostMetaBinding(
                                                rootLayout, barrier, ivDelete, ivEdit, ivPlay,
                                                ivPostImage, rootLayout, tvPostDate, tvPostDesc,
                                                tvPostTitle, viewLine
                                            )
                                            return PostViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that view. For
        // example, it names ivEdit when barrier and ivDelete were found but ivEdit was not.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Maps the binding's generic names to roles: firstIcon opens the menu, secondIcon starts an
     * edit, valueText is the title, subtitleText the description and titleText the date.
     */
    class PostViewHolder(val binding: PostMetaBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        val optionsButton: ImageView = binding.firstIcon
        val deleteButton: ImageView = binding.secondIcon
        val titleView: TextView = binding.valueText
        val descriptionView: TextView = binding.subtitleText
        val dateView: TextView = binding.titleText
        val playIcon: ImageView = binding.fourthIcon
    }
}
