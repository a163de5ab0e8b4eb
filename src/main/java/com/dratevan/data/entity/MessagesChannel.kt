/*
 * Summarises one conversation channel for a list: the other user's name, picture and country, an
 * unread count, a date, and the last message as a nested Message. Gson fills the nested message
 * from the JSON key lastMessage. Parceling writes the scalar fields in a fixed order and then the
 * nested Message through its own Parcelable. The Parcel constructor must read everything back in
 * that same order.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MessagesChannel() : Parcelable {
    var channelId: Int = 0

    var userId: Int = 0

    var userFirstName: String? = ""

    var userLastName: String? = ""

    var userProfileThumb: String? = ""

    var userCountry: String? = ""

    var userCountryId: Int = 0

    var unreadMessageCounter: Int = 0

    /**
     * Kept as an Int rather than a Boolean, and parceled as an int.
     */
    var isRead: Int = 0

    var date: String? = ""

    /**
     * Defaults to an empty Message instead of null; JSON supplies it under lastMessage rather than
     * the property name.
     */
    @SerializedName("lastMessage")
    var messages: Message? = Message()

    constructor(parcel: Parcel) : this() {
        channelId = parcel.readInt()
        userId = parcel.readInt()
        userFirstName = parcel.readString()
        userLastName = parcel.readString()
        userProfileThumb = parcel.readString()
        userCountry = parcel.readString()
        userCountryId = parcel.readInt()
        unreadMessageCounter = parcel.readInt()
        isRead = parcel.readInt()
        date = parcel.readString()
        // Message's class loader lets the nested Parcelable be resolved; this returns null if null
        // was written, overriding the empty default.
        messages = parcel.readParcelable(Message::class.java.getClassLoader())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeInt(userId)
        parcel.writeString(userFirstName)
        parcel.writeString(userLastName)
        parcel.writeString(userProfileThumb)
        parcel.writeString(userCountry)
        parcel.writeInt(userCountryId)
        parcel.writeInt(unreadMessageCounter)
        parcel.writeInt(isRead)
        parcel.writeString(date)
        // Flags are passed through to the nested Message, whose writeToParcel does not use them.
        parcel.writeParcelable(messages, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessagesChannel> {
        override fun createFromParcel(parcel: Parcel): MessagesChannel {
            return MessagesChannel(parcel)
        }

        override fun newArray(size: Int): Array<MessagesChannel?> {
            return arrayOfNulls(size)
        }
    }
}
