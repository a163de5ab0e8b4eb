/*
 * Holds one chat message and lets Android pass it between components by flattening it into a
 * Parcel. The Parcel constructor reads the fields back in the same order that writeToParcel writes
 * them, and the CREATOR companion is what the platform calls to rebuild single instances and
 * arrays.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

class Message() : Parcelable {
    var message: String? = ""

    var createDuration: String? = ""

    var messageCreatedAt: String? = ""

    var messageId = 0

    var userId = 0

    var messageChannelId = 0

    var isSender = false

    /**
     * Reads must follow the write order exactly (int, string, int, string, string, int, byte),
     * since swapping any two steps shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        messageId = parcel.readInt()
        message = parcel.readString()
        userId = parcel.readInt()
        createDuration = parcel.readString()
        messageCreatedAt = parcel.readString()
        messageChannelId = parcel.readInt()
        // Any nonzero byte reads back as true, matching the 1 written for true below.
        isSender = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(messageId)
        parcel.writeString(message)
        parcel.writeInt(userId)
        parcel.writeString(createDuration)
        parcel.writeString(messageCreatedAt)
        parcel.writeInt(messageChannelId)
        parcel.writeByte(if (isSender) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
