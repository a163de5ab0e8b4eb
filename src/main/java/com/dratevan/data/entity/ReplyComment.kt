/*
 * ReplyComment carries one reply with its author, text, like count and display flags, filled by
 * Gson from the keys named in @SerializedName, copied from a Comment, or rebuilt from a Parcel.
 * The Parcel constructor reads fields in the same order writeToParcel writes them, and CREATOR
 * calls it, so the two must change together. The nullable like counter and like flag are written
 * as plain ints, so a null on the way out arrives as 0 after a round trip.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.common.base.Strings
import com.google.gson.annotations.SerializedName

class ReplyComment() : Parcelable {
    @SerializedName("commentId")
    var id = 0

    @SerializedName("userId")
    var userId = 0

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

    @SerializedName("commentLikeCounter")
    var totalCommentsLikes: Int? = 0

    var commentViewType: Int = 0

    @SerializedName("isCommentLike")
    var isLiked: Int? = 0

    var operationType = "comment_add"

    var shouldLoadMoreComments = true


    /**
     * Copies each field of the given Comment one by one; a field added to both classes must also
     * be added here or the copy keeps its default.
     */
    constructor(comment: Comment) : this() {
        this.id = comment.id
        this.userId = comment.userId
        this.userFirstName = comment.userFirstName
        this.userLastName = comment.userLastName
        this.userProfileThumb = comment.userProfileThumb
        this.userProfileBig = comment.userProfileBig
        this.comment = comment.comment
        this.commentCreatedAt = comment.commentCreatedAt
        this.totalCommentsLikes = comment.totalCommentsLikes
        this.commentViewType = comment.commentViewType
        this.isLiked = comment.isLiked
        this.operationType = comment.operationType
        this.shouldLoadMoreComments = comment.shouldLoadMoreComments
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        userId = parcel.readInt()
        userFirstName = Strings.nullToEmpty(parcel.readString())
        userLastName = Strings.nullToEmpty(parcel.readString())
        userProfileThumb = Strings.nullToEmpty(parcel.readString())
        userProfileBig = Strings.nullToEmpty(parcel.readString())
        comment = Strings.nullToEmpty(parcel.readString())
        commentCreatedAt = Strings.nullToEmpty(parcel.readString())
        // These reads expect an Int to be present; writeToParcel writes 0 for a null count or like
        // flag, so both arrive as 0 rather than null.
        totalCommentsLikes = parcel.readInt()
        commentViewType = parcel.readInt()
        isLiked = parcel.readInt()
        operationType = Strings.nullToEmpty(parcel.readString())
        // Any nonzero byte reads back as true.
        shouldLoadMoreComments = parcel.readByte() != 0.toByte()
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
        // writeInt needs a non-null value, so null is written as 0.
        parcel.writeInt(totalCommentsLikes ?: 0)
        parcel.writeInt(commentViewType)
        parcel.writeInt(isLiked ?: 0)
        parcel.writeString(operationType)
        parcel.writeByte(if (shouldLoadMoreComments) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android looks up to rebuild a ReplyComment,
     * delegating to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ReplyComment> {
        override fun createFromParcel(parcel: Parcel): ReplyComment {
            return ReplyComment(parcel)
        }

        override fun newArray(size: Int): Array<ReplyComment?> {
            return arrayOfNulls(size)
        }
    }
}
