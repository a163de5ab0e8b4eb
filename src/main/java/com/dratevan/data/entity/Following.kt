/*
 * Holds a user's display data and serialises it to a Parcel with the same field set and the same
 * write order as Follower. Each type has its own CREATOR, which always returns its own class. The
 * Parcel constructor and writeToParcel must stay in matching order.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

class Following() : Parcelable {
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
     * Writes userId, then four name and image strings, then countryId, country, userIsFollow and
     * finally messageChannelId.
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

    override fun describeContents(): Int = 0

    /**
     * Reads the values in the write order above. A mismatch here would put the wrong values into
     * later fields.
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

    /**
     * Builds an entry from explicit values. messageChannelId is not a parameter and stays 0.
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
    }

    companion object CREATOR : Parcelable.Creator<Following> {
        override fun createFromParcel(parcel: Parcel): Following {
            return Following(parcel)
        }

        override fun newArray(size: Int): Array<Following?> {
            return arrayOfNulls(size)
        }
    }
}
