/*
 * Holds one comment as the app receives it from JSON and passes it between Android components.
 * Gson fills the annotated fields by their JSON keys. The fields without an annotation
 * (operationType, shouldLoadMoreComments, commentViewType) are matched by their own names.
 * writeToParcel and the Parcel constructor must list the same fields in the same order, because a
 * Parcel is read back strictly in sequence.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Comment() : Parcelable {
    @SerializedName("userFirstName")
    var userFirstName = ""

    @SerializedName("userLastName")
    var userLastName = ""

    @SerializedName("userProfileThumb")
    var userProfileThumb = ""

    @SerializedName("userProfileBig")
    var userProfileBig = ""

    @SerializedName("comment")
    var comment = ""

    @SerializedName("commentCreatedAt")
    var commentCreatedAt = ""

    @SerializedName("commentReplies")
    var replyList = ArrayList<ReplyComment>()

    @SerializedName("commentLikeCounter")
    var totalCommentsLikes: Int? = 0

    @SerializedName("isCommentLike")
    var isLiked: Int? = 0

    /**
     * Defaults to "comment_add" for every new instance. The Parcel constructor replaces it with
     * whatever was written, or "" if null was written.
     */
    var operationType = "comment_add"

    /**
     * Defaults to true, but the field-by-field constructor sets it to false.
     */
    var shouldLoadMoreComments : Boolean = true

    @SerializedName("commentId")
    var id = 0

    @SerializedName("userId")
    var userId = 0
    var commentViewType = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string comes back as
     * "", and an absent reply list comes back as a new empty list.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        userId = parcel.readInt()
        userFirstName = parcel.readString().orEmpty()
        userLastName = parcel.readString().orEmpty()
        userProfileThumb = parcel.readString().orEmpty()
        userProfileBig = parcel.readString().orEmpty()
        comment = parcel.readString().orEmpty()
        commentCreatedAt = parcel.readString().orEmpty()
        replyList = parcel.createTypedArrayList(ReplyComment.CREATOR) ?: ArrayList()
        // The like counter is read as a plain Int. A null count, which writeToParcel writes as 0,
        // therefore returns as 0 rather than null.
        totalCommentsLikes = parcel.readInt()
        commentViewType = parcel.readInt()
        isLiked = parcel.readInt()
        operationType = parcel.readString().orEmpty()
        // Any non-zero byte means true. writeToParcel only ever writes 1 or 0.
        shouldLoadMoreComments = parcel.readByte() != 0.toByte()
    }

    /**
     * Builds a comment from its visible data with no replies, zero likes, not liked, the
     * "comment_add" operation and loading-more switched off.
     */
    constructor(
        id: Int, userId: Int, userFirstName: String, userLastName: String,
        userProfileThumb: String, userProfileBig: String, commentMessage: String,
        commentCreatedAt: String
    ) : this() {
        this.id = id
        this.userId = userId
        this.userFirstName = userFirstName
        this.userLastName = userLastName
        this.userProfileThumb = userProfileThumb
        this.userProfileBig = userProfileBig
        this.comment = commentMessage
        this.commentCreatedAt = commentCreatedAt
        this.replyList = ArrayList()
        totalCommentsLikes = 0
        commentViewType = 0
        isLiked = 0
        operationType = "comment_add"
        shouldLoadMoreComments = false
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(userFirstName)
        parcel.writeString(userLastName)
        parcel.writeString(userProfileThumb)
        parcel.writeString(userProfileBig)
        parcel.writeString(comment)
        parcel.writeString(commentCreatedAt)
        parcel.writeTypedList(replyList)
        // writeInt needs a non-null Int, so a null like count or isLiked is written as 0.
        parcel.writeInt(totalCommentsLikes ?: 0)
        parcel.writeInt(commentViewType)
        parcel.writeInt(isLiked ?: 0)
        parcel.writeString(operationType)
        parcel.writeByte(if (shouldLoadMoreComments) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }


}
