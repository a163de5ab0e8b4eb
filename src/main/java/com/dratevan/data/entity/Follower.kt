/*
 * Holds a followed or following user's display data and flattens it into a Parcel. writeToParcel
 * writes userId first and messageChannelId last. The Parcel constructor reads the same sequence
 * back, so adding a field means inserting it at the same position in both.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

class Follower() : Parcelable {
    var firstName = ""
    var lastName = ""
    var userProfileThumb = ""
    var userProfileBig = ""
    var country = ""
    var userId = 0
    var countryId = 0
    var userIsFollow = 0
    var messageChannelId = 0

    /**
     * Ints and strings are interleaved, as in userId, four names and images, countryId, country,
     * userIsFollow and messageChannelId. Reading any item out of this order would shift every
     * later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(userProfileThumb)
        parcel.writeString(userProfileBig)
        parcel.writeInt(countryId)
        parcel.writeString(country)
        parcel.writeInt(userIsFollow)
        parcel.writeInt(messageChannelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Follower> {
        override fun createFromParcel(parcel: Parcel): Follower {
            return Follower(parcel)
        }

        override fun newArray(size: Int): Array<Follower?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Sets the user and country data, while messageChannelId keeps its default of 0.
     */
    constructor(
        userId: Int, firstName: String, lastName: String, userProfileThumb: String,
        userProfileBig: String, countryId: Int, country: String,
        userIsFollow: Int
    ) : this() {
        this.userId = userId
        this.firstName = firstName
        this.lastName = lastName
        this.userProfileThumb = userProfileThumb
        this.userProfileBig = userProfileBig
        this.countryId = countryId
        this.country = country
        this.userIsFollow = userIsFollow
        messageChannelId = messageChannelId
    }

    /**
     * Reads in the same sequence writeToParcel uses, starting from userId and ending with
     * messageChannelId.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readInt()
        firstName = parcel.readString()
        lastName = parcel.readString()
        userProfileThumb = parcel.readString()
        userProfileBig = parcel.readString()
        countryId = parcel.readInt()
        country = parcel.readString()
        userIsFollow = parcel.readInt()
        messageChannelId = parcel.readInt()
    }


}
