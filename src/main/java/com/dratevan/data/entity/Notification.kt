/*
 * Describes one notification shown to a user: who triggered it, their picture and country, the
 * related channel and message, its type, date and read state. It travels between Android
 * components as a Parcelable. The Parcel constructor feeds the primary constructor positionally
 * with values read in the order writeToParcel writes them, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

data class Notification(
    var notificationId: Int = 0,
    var userId: Int = 0,
    var userFirstName: String? = "",
    var userLastName: String? = "",
    var userProfileThumb: String,
    var uniqueId: Int = 0,
    var messageChannelId: Int = 0,
    var message: String,
    var type: String,
    var createdDate: String,
    var isRead: Int = 0,
    var country: String
) : Parcelable {
    /**
     * The arguments are read positionally, so their order must match writeToParcel. For the
     * non-null String fields, a null from readString() becomes the text "null" through toString()
     * rather than failing, while the first and last names keep null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString()
    ) {
    }

    /**
     * Twelve values are written in the primary constructor's parameter order, which the Parcel
     * constructor relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(notificationId)
        parcel.writeInt(userId)
        parcel.writeString(userFirstName)
        parcel.writeString(userLastName)
        parcel.writeString(userProfileThumb)
        parcel.writeInt(uniqueId)
        parcel.writeInt(messageChannelId)
        parcel.writeString(message)
        parcel.writeString(type)
        parcel.writeString(createdDate)
        parcel.writeInt(isRead)
        parcel.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR gives the platform a factory for single instances and for arrays that start out
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
