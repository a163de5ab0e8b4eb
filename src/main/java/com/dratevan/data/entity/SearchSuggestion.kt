/*
 * Parcelable holder for one search suggestion, which may carry user names and images, a post, or
 * just search text with a type. writeToParcel and the Parcel constructor move the same nine values
 * in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

class SearchSuggestion() : Parcelable {
    var userFirstName: String? = ""
    var userLastName: String? = ""
    var userProfileThumb: String? = ""
    var userProfileBig: String? = ""
    var postTitle: String? = ""
    var searchText: String? = ""
    var type: String? = ""
    var userId = 0
    var postId = 0

    /**
     * Ints and strings are interleaved here, so the Parcel constructor must read them in exactly
     * this order, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(userFirstName)
        parcel.writeString(userLastName)
        parcel.writeString(userProfileThumb)
        parcel.writeString(userProfileBig)
        parcel.writeInt(postId)
        parcel.writeString(postTitle)
        parcel.writeString(searchText)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Names, images, post title and both ids keep their defaults: empty strings and 0.
     */
    constructor(searchText: String, type: String) : this() {
        this.searchText = searchText
        this.type = type
    }

    constructor(parcel: Parcel) : this() {
        userId = parcel.readInt()
        // readString may return null, which is why the string fields are nullable.
        userFirstName = parcel.readString()
        userLastName = parcel.readString()
        userProfileThumb = parcel.readString()
        userProfileBig = parcel.readString()
        postId = parcel.readInt()
        postTitle = parcel.readString()
        searchText = parcel.readString()
        type = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestion> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestion {
            return SearchSuggestion(parcel)
        }

        override fun newArray(size: Int): Array<SearchSuggestion?> {
            return arrayOfNulls(size)
        }
    }
}
