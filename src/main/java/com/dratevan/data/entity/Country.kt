/*
 * Stores a country as a Room row in the "country" table and carries it between components as a
 * Parcelable. Fields marked @Ignore are not table columns. Those fields still travel through the
 * Parcel, and the read order in the Parcel constructor mirrors the write order.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "country")
data class Country(
    @PrimaryKey
    var id: Int = 0,
    var name: String = "",
    var phoneCode: String = "",
    @Ignore
    var minPhoneLength: String = "",
    @Ignore
    var flag: String = "",
    var status: String = "",
    @Ignore
    var currencyName: String = "",
    @Ignore
    var currencySymbol: String = "",
    @Ignore
    var currencyCode: String = "",
    @Ignore
    var dialCode: String = "",
    @Ignore
    var isSelected: Int = 0
):Parcelable{

   /**
    * Resets every field to the constructor defaults on this same instance instead of creating a
    * new object. For example, id becomes 0 and isSelected becomes 0. Code holding a reference will
    * therefore see the emptied values.
    */
   fun clear(){
       id= 0
       name= ""
       phoneCode= ""
       minPhoneLength= ""
       flag= ""
       status= ""
       currencyName= ""
       currencySymbol= ""
       currencyCode= ""
       dialCode= ""
       isSelected= 0
   }

    /**
     * Field order is id, name, phoneCode, minPhoneLength, flag, status, the three currency strings,
     * dialCode, then isSelected. The Parcel constructor must read in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(phoneCode)
        parcel.writeString(minPhoneLength)
        parcel.writeString(flag)
        parcel.writeString(status)
        parcel.writeString(currencyName)
        parcel.writeString(currencySymbol)
        parcel.writeString(currencyCode)
        parcel.writeString(dialCode)
        parcel.writeInt(isSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Rebuilds a country by reading values in the order listed above writeToParcel. Any null
     * string read from the Parcel becomes "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString().orEmpty()
        phoneCode = parcel.readString().orEmpty()
        minPhoneLength = parcel.readString().orEmpty()
        flag = parcel.readString().orEmpty()
        status = parcel.readString().orEmpty()
        currencyName = parcel.readString().orEmpty()
        currencySymbol = parcel.readString().orEmpty()
        currencyCode = parcel.readString().orEmpty()
        dialCode = parcel.readString().orEmpty()
        isSelected = parcel.readInt()
    }



}
