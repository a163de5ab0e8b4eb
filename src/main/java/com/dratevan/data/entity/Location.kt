/*
 * Holds a place as a string id with a title and subtitle, and passes it through a Parcel as three
 * strings in the order id, title, subTitle.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

class Location() : Parcelable {
    var id =""
    var title = ""
    var subTitle = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        subTitle = parcel.readString()
    }

    constructor(id:String, title: String, subTitle: String): this() {
        this.id = id
        this.title = title
        this.subTitle = subTitle
    }

}
