/*
 * Parcelable value for a selectable named item, with an optional dial code, a country flag, an Int
 * selection state and a brand counter. The secondary constructors each fill a different subset of
 * fields and leave the rest at their defaults, and writeToParcel and the Parcel constructor must
 * stay in step.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable

class Selection() : Parcelable {

    var id: Int? = 0
    var name: String = ""
    var dialCode: String = ""
    var isCountrySelected: Boolean = false
    var isSelected: Int = 0
    var brandCounter: Int = 0

    /**
     * Write order must mirror the Parcel constructor: id, name, dialCode, isCountrySelected,
     * isSelected, brandCounter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag, so a null id survives the round trip; the reader casts
        // with as? Int, which gives null for anything else.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(dialCode)
        // Written as 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(if (isCountrySelected) 1 else 0)
        parcel.writeInt(isSelected)
        parcel.writeInt(brandCounter)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(id: Int, name: String) : this() {
        this.id = id
        this.name = name
    }

    constructor(id: Int, name: String, dialCode: String) : this() {
        this.id = id
        this.name = name
        this.dialCode = dialCode
    }

    constructor(id: Int, name: String, isSelected: Int, brandCounter:Int = 0) : this() {
        this.id = id
        this.name = name
        this.isSelected = isSelected
        this.brandCounter = brandCounter
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        // orEmpty keeps name and dialCode non-null even if the parcel held null.
        name = parcel.readString().orEmpty()
        dialCode = parcel.readString().orEmpty()
        isCountrySelected = parcel.readByte() != 0.toByte()
        isSelected = parcel.readInt()
        brandCounter = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<Selection> {
        override fun createFromParcel(parcel: Parcel): Selection {
            return Selection(parcel)
        }

        override fun newArray(size: Int): Array<Selection?> {
            return arrayOfNulls(size)
        }
    }
}
