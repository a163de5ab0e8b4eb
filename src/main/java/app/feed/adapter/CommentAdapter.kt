/*
 * Binds comments into rows that show the author, text, time, like state and a nested list of
 * replies, plus inline sections for editing the comment or adding a reply. Each holder attaches
 * its click listeners once, handing them the adapter and the holder. Binding reads everything from
 * comments at the holder's adapter position and sets both branches of each visibility toggle,
 * because holders are reused across rows. A comment's operationType decides whether its edit or
 * reply section is open. The signed-in user's id and profile image come from a PreferenceStore
 * created once per adapter.
 */
package app.feed.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.prefs.PreferenceStore
import app.databinding.ItemPostCommentsBinding
import app.ui.AppUtils
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.Comment

/**
 * Fields are public and mutable, so other code can swap the comments list or ids; the adapter
 * always reads them at bind time.
 */
class CommentAdapter(
    var context: Context,
    @JvmField var postId: Int,
    @JvmField var postType: Int,
    @JvmField var replyDepth: Int,
    @JvmField var comments: ArrayList<Comment>,
    @JvmField var listener: PostAdapter.PostActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every bind for the current user's id and profile image.
     */
    private val session = PreferenceStore(context)

    override fun getItemCount() = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
        : RecyclerView.ViewHolder {

        val binding = ItemPostCommentsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)

        return CommentViewHolder(binding)
    }

    /**
     * The listeners receive the holder itself rather than a bound position, so they can look up
     * the row's current position when clicked.
     */
    inner class CommentViewHolder(val binding: ItemPostCommentsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val userName: TextView = binding.tvHNFPCommentUserName
        val commentText: TextView = binding.tvHNFPComment
        val commentTime: TextView = binding.tvHNFPCommentTime
        val profileImage: ImageView = binding.ivHNFPostCommentProfile
        val likeIcon: ImageView = binding.ivHNFLike
        val likeCount: TextView = binding.tvHNFLikeCounter
        val replyButton: TextView = binding.tvHNFPCommentReply
        val repliesList: RecyclerView = binding.rvHNFCommentsReply
        val menuButton: ImageView = binding.ivHNFMenu
        /**
         * Created per holder and attached to that row's reply list in onBindViewHolder, so reply
         * views are recycled only within one comment row.
         */
        val viewPool = RecyclerView.RecycledViewPool()
        val editProfileImage: ImageView = binding.ivEditCommentProfile
        val editSection: ConstraintLayout = binding.clEditCommentSection
        val editBox: EditText = binding.edtEditCommentBox
        val sendEditButton: ImageView = binding.ivPostEditedComment
        val replySection: ConstraintLayout = binding.clEditAddReplySection
        val replyProfileImage: ImageView = binding.ivAddReplyProfile
        val replyBox: EditText = binding.edtAddReplyBox
        val sendReplyButton: ImageView = binding.ivPostAddReply

        init {
            profileImage.setOnClickListener(ProfileClickListener(this@CommentAdapter, this))
            userName.setOnClickListener(CommentAuthorClickListener(this@CommentAdapter, this))
            menuButton.setOnClickListener(CommentItemClickListener(this@CommentAdapter, this))
            likeIcon.setOnClickListener(LikeClickListener(this@CommentAdapter, this))
            sendEditButton.setOnClickListener(CommentEditClickListener(this@CommentAdapter, this))
            replyButton.setOnClickListener(OpenReplyBoxClickListener(this@CommentAdapter, this))
            sendReplyButton.setOnClickListener(ReplyClickListener(this@CommentAdapter, this))

            replyBox.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Enables sending as soon as the box has any character; a whitespace-only
                    // reply such as "  " has length 2 and still enables it. A null Editable leaves
                    // the button unchanged.
                    s?.let { sendReplyButton.isEnabled = it.isNotEmpty() }
                }
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CommentViewHolder is ever created, so this cast holds; each read below uses
        // bindingAdapterPosition rather than the position parameter.
        val commentHolder = holder as CommentViewHolder

        // A null or empty thumbnail loads the bundled profile drawable instead of a URL.
        if (comments[commentHolder.bindingAdapterPosition].userProfileThumb.isNullOrEmpty()) {
            commentHolder.profileImage.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
        }else {
            val imgUrl = comments[commentHolder.bindingAdapterPosition].userProfileThumb
            commentHolder.profileImage.load(imgUrl) {
                placeholder(R.drawable.ic_profile)
                error(R.drawable.ic_profile)
                listener(
                    onStart = { placeholder(R.drawable.ic_profile) },
                    onError = { _, _ -> placeholder(R.drawable.ic_profile) }
                )
            }
        }

        // Null first or last names become empty strings before joining.
        commentHolder.userName.text = AppUtils.joinWithSpace(
            comments[commentHolder.bindingAdapterPosition].userFirstName.orEmpty(),
            comments[commentHolder.bindingAdapterPosition].userLastName.orEmpty()
        )

        // Reset to visible on every bind; the edit branch below hides it again.
        commentHolder.commentText.visibility = View.VISIBLE

        // The limit applies to the trimmed text: a 41-character comment gets the shortened
        // read-more text, while one of exactly 40 is shown in full.
        if (comments[commentHolder.bindingAdapterPosition].comment.orEmpty().trim().length > 40) {
            AppUtils.applyShortReadMore(
                comments[commentHolder.bindingAdapterPosition].comment.orEmpty().trim(),
                commentHolder.commentText, context
            )
        } else {
            commentHolder.commentText.text = comments[commentHolder.bindingAdapterPosition].comment.orEmpty().trim()
        }

        commentHolder.commentTime.text = AppUtils.formatTimeAgo(context, comments[commentHolder.bindingAdapterPosition].commentCreatedAt)

        // A null isLiked yields null, which is not equal to 1, so the comment is shown as not
        // liked.
        val isLike = comments[commentHolder.bindingAdapterPosition].isLiked?.toInt() == 1
        commentHolder.likeCount.text = comments[commentHolder.bindingAdapterPosition].totalCommentsLikes?.toString()
        if (isLike) {
            commentHolder.likeIcon.setImageResource(R.drawable.ic_like_filed)
        } else {
            commentHolder.likeIcon.setImageResource(R.drawable.ic_like)
        }

        // Only the comment's author sees the menu button.
        if (session.userId == comments[commentHolder.bindingAdapterPosition].userId) {
            commentHolder.menuButton.visibility = View.VISIBLE
        } else {
            commentHolder.menuButton.visibility = View.GONE
        }

        // The nested list is hidden when the comment has no replies.
        if (comments[commentHolder.bindingAdapterPosition].replyList.size > 0) {
            commentHolder.repliesList.visibility = View.VISIBLE
        } else {
            commentHolder.repliesList.visibility = View.GONE
        }

        // A new layout manager and ReplyAdapter are built on every bind. The reply adapter
        // receives the row's adapter position, the comment id and the same action listener.
        commentHolder.repliesList.layoutManager = LinearLayoutManager(commentHolder.repliesList.context)
        val replyAdapter = ReplyAdapter(commentHolder.repliesList.context, postId, postType, replyDepth, commentHolder.bindingAdapterPosition, comments[commentHolder.bindingAdapterPosition].id, comments[commentHolder.bindingAdapterPosition].replyList ?: ArrayList(), listener)
        commentHolder.repliesList.adapter = replyAdapter
        commentHolder.repliesList.setRecycledViewPool(commentHolder.viewPool)

        // A blank stored profile image falls back to the default drawable for both the edit and
        // reply avatars.
        if (session.profileImage.toString().trim().isEmpty()) {
            commentHolder.editProfileImage.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
            commentHolder.replyProfileImage.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
        }
        else {
            commentHolder.editProfileImage.load(session.profileImage.toString().trim()) {
                placeholder(R.drawable.ic_profile)
            }
            commentHolder.replyProfileImage.load(session.profileImage.toString().trim()) {
                placeholder(R.drawable.ic_profile)
            }
        }

        // Rows marked "comment_edit" switch to inline editing. The box is filled from the full
        // comment, not from the possibly shortened text shown in commentText.
        if (comments[commentHolder.bindingAdapterPosition].operationType == "comment_edit"){
            commentHolder.commentText.visibility = View.GONE
            commentHolder.editProfileImage.visibility = View.VISIBLE
            commentHolder.editBox.setText(comments[commentHolder.bindingAdapterPosition].comment.orEmpty().trim())
            commentHolder.editBox.requestFocus()
            commentHolder.editSection.visibility = View.VISIBLE
            commentHolder.editBox.visibility = View.VISIBLE
            commentHolder.sendEditButton.visibility = View.VISIBLE
            // Because the box was just filled with the trimmed comment, the button is enabled only
            // when that comment has text.
            commentHolder.sendEditButton.isEnabled = commentHolder.editBox.text.toString().trim().length > 0
        }else {
            commentHolder.commentText.visibility = View.VISIBLE
            commentHolder.editProfileImage.visibility = View.GONE
            commentHolder.sendEditButton.visibility = View.GONE
            // The box is cleared so that a recycled holder does not carry text from another row;
            // after clearing, the check on the following lines always disables sending.
            commentHolder.editBox.text.clear()
            commentHolder.editBox.clearFocus()
            commentHolder.editSection.visibility = View.GONE
            commentHolder.editBox.visibility = View.GONE
            commentHolder.sendEditButton.isEnabled = commentHolder.editBox.text.toString().trim().length > 0
        }

        // Only "reply_add" opens the reply section. The reply box is not cleared here, so text
        // typed earlier stays when the row is rebound.
        if (comments[commentHolder.bindingAdapterPosition].operationType == "reply_add"){
            commentHolder.replySection.visibility = View.VISIBLE
            commentHolder.replyProfileImage.visibility = View.VISIBLE
            commentHolder.replyBox.visibility = View.VISIBLE
            commentHolder.replyBox.requestFocus()
            commentHolder.sendReplyButton.visibility = View.VISIBLE
        }else {
            commentHolder.replySection.visibility = View.GONE
            commentHolder.replyProfileImage.visibility = View.GONE
            commentHolder.replyBox.visibility = View.GONE
            commentHolder.replyBox.clearFocus()
            commentHolder.sendReplyButton.visibility = View.GONE
        }

        // The last word on the edit button's state. The box holds either trimmed text or nothing,
        // so this agrees with the trimmed checks above.
        commentHolder.sendEditButton.isEnabled = commentHolder.editBox.text.isNotEmpty()
    }
}
