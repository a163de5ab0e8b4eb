/*
 * Post holds one feed post as parsed by Gson from JSON, with @SerializedName mapping the server
 * keys onto Kotlin properties, and can be passed between Android components as a Parcelable. Every
 * secondary constructor delegates to the empty primary one, so each starts from the defaults
 * declared below before overwriting them. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR calls that constructor, so both lists must change
 * together whenever a field is added, removed or reordered. Strings come back through nullToEmpty,
 * so a null becomes empty, while boxed numbers and booleans travel via writeValue and may come
 * back null.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.common.base.Strings
import com.google.gson.annotations.SerializedName

class Post() : Parcelable {
    @SerializedName("postId")
    var id = 0

    @SerializedName("userId")
    var userId = 0

    @SerializedName("tagUsers")
    var taggedUsers = arrayListOf<Following?>()

    @SerializedName("postComments")
    var commentList = arrayListOf<Comment>()

    @SerializedName("userFirstName")
    var userFirstName = ""

    @SerializedName("userLastName")
    var userLastName = ""

    @SerializedName("userprofileThumb")
    var userProfileThumb = ""

    @SerializedName("userProfileBig")
    var userProfileBig = ""

    @SerializedName("postLocation")
    var postLocation = ""

    @SerializedName("postCreatedAt")
    var postCreatedAt = ""

    @SerializedName("postTitle")
    var postTitle = ""

    @SerializedName("postDescription")
    var postDescription = ""

    @SerializedName("postMediaType")
    var postMediaType = ""

    @SerializedName("postMedia")
    var postMediaUrl = ""

    @SerializedName("postMediaWidth")
    var postImageWidth: Float? = 400F

    @SerializedName("postMediaHeight")
    var postImageHeight: Float? = 800F

    @SerializedName("postExtension")
    var postExtension = ""

    @SerializedName("postCoverExtension")
    var postCoverExtension = ""

    @SerializedName("postMediaCover")
    var postMediaCover = ""

    @SerializedName("postLikesCounter")
    var totalPostLikeCounter: Int? = 0

    @SerializedName("postCommentCounter")
    var totalPostCommentCounter: Int? = 0

    @SerializedName("postViewCounter")
    var totalPostViewCounter: Int? = 0

    @SerializedName("postLatitude")
    var latitude: Double? = 0.0

    @SerializedName("postLongitude")
    var longitude: Double? = 0.0

    @SerializedName("tagUserIds")
    var tagUserIds = ""

    @SerializedName("postPrivacyType")
    var privacyType = ""

    @SerializedName("postIsLike")
    var isLiked: Int? = 0

    @SerializedName("userIsFollow")
    var userIsFollowed: Int? = 0

    var isExpanded = false

    var isShowVideo = false

    var isViewVideoAd = false

    @SerializedName("postShowAds")
    var postShowAds: Int? = 0

    var isMediaPlaying: Boolean? = false

    var shouldLoadMorePost: Boolean? = true

    @SerializedName("isCreator")
    var isCreator: Int? = 0

    var isMediaChanged = 0

    var isCoverChanged = 0

    var postType = "post"

    /**
     * Sets only postType on top of the defaults, such as building a Post whose postType is not the
     * default "post".
     */
    constructor(postType:String) : this() {
        this.postType = postType
    }

    constructor(parcel: Parcel) : this() {
        // A null list from the Parcel is replaced with an empty one so the non-null property type
        // holds.
        taggedUsers = parcel.createTypedArrayList(Following) ?: arrayListOf()
        commentList = parcel.createTypedArrayList(Comment) ?: arrayListOf()
        id = parcel.readInt()
        userId = parcel.readInt()
        userFirstName = Strings.nullToEmpty(parcel.readString())
        userLastName = Strings.nullToEmpty(parcel.readString())
        userProfileThumb = Strings.nullToEmpty(parcel.readString())
        userProfileBig = Strings.nullToEmpty(parcel.readString())
        postLocation = Strings.nullToEmpty(parcel.readString())
        postCreatedAt = Strings.nullToEmpty(parcel.readString())
        postTitle = Strings.nullToEmpty(parcel.readString())
        postDescription = Strings.nullToEmpty(parcel.readString())
        postMediaType = Strings.nullToEmpty(parcel.readString())
        postMediaUrl = Strings.nullToEmpty(parcel.readString())
        // as? yields null instead of throwing when the stored value is absent or not a Float, so a
        // null written by writeValue returns as null here.
        postImageWidth = parcel.readValue(Float::class.java.classLoader) as? Float
        postImageHeight = parcel.readValue(Float::class.java.classLoader) as? Float
        postExtension = Strings.nullToEmpty(parcel.readString())
        postCoverExtension = Strings.nullToEmpty(parcel.readString())
        postMediaCover = Strings.nullToEmpty(parcel.readString())
        totalPostLikeCounter = parcel.readValue(Int::class.java.classLoader) as? Int
        totalPostCommentCounter = parcel.readValue(Int::class.java.classLoader) as? Int
        totalPostViewCounter = parcel.readValue(Int::class.java.classLoader) as? Int
        latitude = parcel.readValue(Double::class.java.classLoader) as? Double
        longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        tagUserIds = Strings.nullToEmpty(parcel.readString())
        privacyType = Strings.nullToEmpty(parcel.readString())
        isLiked = parcel.readValue(Int::class.java.classLoader) as? Int
        userIsFollowed = parcel.readValue(Int::class.java.classLoader) as? Int
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isExpanded = parcel.readByte() != 0.toByte()
        isShowVideo = parcel.readByte() != 0.toByte()
        isViewVideoAd = parcel.readByte() != 0.toByte()
        postShowAds = parcel.readValue(Int::class.java.classLoader) as? Int
        isMediaPlaying = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        shouldLoadMorePost = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isMediaChanged = parcel.readInt()
        // isCreator is read as a plain Int because writeToParcel writes 0 in place of null, so a
        // null isCreator arrives here as 0.
        isCreator = parcel.readInt()
        isCoverChanged = parcel.readInt()
        postType = parcel.readString().toString()

    }


    /**
     * Writes every field in the order the Parcel constructor reads them; one field out of place
     * shifts every later read and corrupts the rest of the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(taggedUsers)
        parcel.writeTypedList(commentList)
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(userFirstName)
        parcel.writeString(userLastName)
        parcel.writeString(userProfileThumb)
        parcel.writeString(userProfileBig)
        parcel.writeString(postLocation)
        parcel.writeString(postCreatedAt)
        parcel.writeString(postTitle)
        parcel.writeString(postDescription)
        parcel.writeString(postMediaType)
        parcel.writeString(postMediaUrl)
        parcel.writeValue(postImageWidth)
        parcel.writeValue(postImageHeight)
        parcel.writeString(postExtension)
        parcel.writeString(postCoverExtension)
        parcel.writeString(postMediaCover)
        parcel.writeValue(totalPostLikeCounter)
        parcel.writeValue(totalPostCommentCounter)
        parcel.writeValue(totalPostViewCounter)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(tagUserIds)
        parcel.writeString(privacyType)
        parcel.writeValue(isLiked)
        parcel.writeValue(userIsFollowed)
        parcel.writeByte(if (isExpanded) 1 else 0)
        parcel.writeByte(if (isShowVideo) 1 else 0)
        parcel.writeByte(if (isViewVideoAd) 1 else 0)
        parcel.writeValue(postShowAds)
        parcel.writeValue(isMediaPlaying)
        parcel.writeValue(shouldLoadMorePost)
        parcel.writeInt(isMediaChanged)
        // writeInt needs a non-null value, so a null isCreator is written as 0, matching the
        // readInt on the reading side.
        parcel.writeInt(isCreator ?: 0)
        parcel.writeInt(isCoverChanged)
        parcel.writeString(postType)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static CREATOR field on Parcelable classes; naming the companion CREATOR
     * provides it, and the Parcel constructor does the actual reading.
     */
    companion object CREATOR : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post {
            return Post(parcel)
        }

        override fun newArray(size: Int): Array<Post?> {
            // The returned array is all nulls of the requested size, for the Parcel machinery to
            // fill.
            return arrayOfNulls(size)
        }
    }
}
