/*
 * Binds the replies under one comment, each with an avatar, a name, its text, a relative time and
 * an owner menu, and can switch a row into an inline edit form. Text fields pass through
 * ClientFactory.decodeText before display. An operationType of "reply_edit" on the ReplyComment
 * decides whether the row shows its text or the edit box. Clicks go to separate listener objects,
 * created once per holder with this adapter and the holder. PreferenceStore supplies the signed-in
 * user's id, which gates the menu, and the profile image, which fills the edit form's avatar.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.prefs.PreferenceStore
import app.databinding.ItemPostRepliesBinding
import app.ui.AppUtils
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.ReplyComment
import app.util.ClientFactory

/**
 * Apart from context and replies, the constructor values are kept as public fields and are not
 * read in onBindViewHolder.
 */
class ReplyAdapter(
    private val context: Context,
    @JvmField var postId: Int,
    @JvmField var commentId: Int,
    @JvmField var parentId: Int,
    @JvmField var maxLines: Int,
    @JvmField var padding: Int,
    @JvmField var replies: ArrayList<ReplyComment>,
    @JvmField var listener: PostAdapter.PostActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val session = PreferenceStore(context)

    override fun getItemCount(): Int = replies.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        var pic=(holder as ReplyAdapter.ReplyViewHolder).replyProfile
        // An empty decoded thumb gives the default drawable; otherwise the raw thumb link is
        // loaded, with the same drawable as placeholder and error image.
        if (ClientFactory.decodeText(replies[holder.bindingAdapterPosition].userProfileThumb).isEmpty()) {
            pic=(holder as ReplyAdapter.ReplyViewHolder).replyProfile
            pic.load(R.drawable.ic_profile)
        } else {
            pic=holder.replyProfile
            pic.load(replies[holder.bindingAdapterPosition].userProfileThumb) {
                placeholder(R.drawable.ic_profile)
                error(R.drawable.ic_profile)
                // These are Coil's request callbacks: inside the load block, listener resolves to
                // the request builder's member, not to the adapter's listener field.
                listener(
                    onStart = { placeholder(R.drawable.ic_profile) },
                    onError = { _, _ -> error(R.drawable.ic_profile) }
                )
            }
        }
        holder.replyUserName.text = AppUtils.joinWithSpace(ClientFactory.decodeText(replies[holder.bindingAdapterPosition].userFirstName),ClientFactory.decodeText(replies[holder.bindingAdapterPosition].userLastName))

        // Long replies get a shortened "read more" text
        if (replies[holder.bindingAdapterPosition].comment.trim().length > 40) {
            AppUtils.applyShortReadMore(
                (ClientFactory.decodeText(replies[holder.bindingAdapterPosition].comment)).trim(),
                holder.commentText,
                context
            )

        } else {
            holder.commentText.text =
                ClientFactory.decodeText(replies[holder.bindingAdapterPosition].comment).trim()
        }
        holder.replyTime.text=AppUtils.formatTimeAgo(context,replies[holder.bindingAdapterPosition].commentCreatedAt)
        // Only the reply's author sees its menu. The else covers just the next statement, so the
        // edit-mode check below runs for every row, whoever wrote it.
        if (session.userId == replies[holder.bindingAdapterPosition].userId)
            holder.replyMenu.visibility = View.VISIBLE
        else
            holder.replyMenu.visibility = View.GONE

            // The reply_edit operation type switches this row into edit mode. The box is seeded
            // with the full decoded reply text.
            if (replies[holder.bindingAdapterPosition].operationType == "reply_edit") {
                holder.commentText.visibility=View.GONE
                holder.editProfile.visibility=View.VISIBLE
                holder.editBox.setText(ClientFactory.decodeText(replies[holder.bindingAdapterPosition].comment).trim())
                ClientFactory.refreshEditText(holder.editBox)
                holder.editSection.visibility=View.VISIBLE
                holder.editBox.visibility=View.VISIBLE
                holder.postEditButton.visibility=View.VISIBLE
                // Enabled only when the seeded text has something besides spaces.
                holder.postEditButton.isEnabled=holder.editBox.text.toString().trim().isNotEmpty()
            } else {
                holder.commentText.visibility=View.VISIBLE
                holder.postEditButton.visibility=View.GONE
                // The box, section and button are cleared and hidden because holders are recycled;
                // a row reused after an edit-mode row would otherwise keep them.
                holder.editBox.text.clear()
                ClientFactory.refreshEditText(holder.editBox)
                holder.editSection.visibility=View.GONE
                holder.editBox.visibility=View.GONE
                holder.postEditButton.isEnabled=holder.editBox.text.toString().trim().isNotEmpty()
            }

            // Runs after both branches and replaces their trimmed check with a plain non-empty
            // test, so this is the value the button ends with.
            holder.postEditButton.isEnabled=holder.editBox.text.isNotEmpty()
        // The edit form's avatar is the signed-in user's image from the session; an empty value
        // falls back to the default drawable.
        if(session.profileImage.toString().trim().isEmpty()){
            holder.editProfile.load(R.drawable.ic_profile)
            {
                placeholder(R.drawable.ic_profile)
            }
        }
        else{
            val profile= session.profileImage.toString().trim()
            holder.editProfile.load(profile)
            {
                placeholder(R.drawable.ic_profile)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemPostRepliesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ReplyViewHolder(binding)

    }

    /**
     * Keeps the whole binding alongside shortcuts to the views the bind step touches.
     */
    inner class ReplyViewHolder(editBinding: ItemPostRepliesBinding) : RecyclerView.ViewHolder(editBinding.root) {
        val binding=editBinding
        val replyProfile =editBinding.ivReplyProfile
        val replyUserName = editBinding.tvReplyUserName
        val replyMenu =editBinding.ivReplyMenu
        val commentText =editBinding.tvHNFPCommentReply
        val replyTime=editBinding.tvHNFPReplyTime
        val editProfile=editBinding.ivEditReplyProfile
        val editSection=editBinding.clEditReplySection
        val editBox=editBinding.edtEditReplyBox
        val postEditButton=editBinding.ivPostEditedReply
        init {
            // Each listener is attached once here and given the adapter and this holder, so
            // binding a recycled row never adds listeners.
            replyProfile.setOnClickListener(ReviewerClickListener(this@ReplyAdapter, this))
            replyUserName.setOnClickListener(UserProfileClickListener(this@ReplyAdapter, this))

            replyMenu.setOnClickListener(FeedItemClickListener(this@ReplyAdapter, this))
            postEditButton.setOnClickListener(ReplyEditClickListener(this@ReplyAdapter, this))


        }
    }

}
