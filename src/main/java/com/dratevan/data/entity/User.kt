/*
 * Maps the users table for Room and lets the same user travel between components as a Parcelable.
 * writeToParcel puts the 25 properties into a Parcel in one fixed sequence of ints and strings.
 * CREATOR rebuilds a User through the Parcel constructor, which starts from the defaults of the
 * no-argument constructor and reads that sequence back field by field. The two lists must stay in
 * step: adding, removing or reordering a property in one but not the other shifts every later read
 * into the wrong field.
 */
package com.dratevan.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the `users` table and the user object the server's JSON is read into. The properties
 * follow the column order of the insert in UserCountryDaoImpl; an id of 0 lets the table pick one.
 */
@Entity(tableName = "users")
data class User(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var profileImage: String? = "",
    @ColumnInfo(name = "first_name")
    var firstName: String? = "",
    @ColumnInfo(name = "last_name")
    var lastName: String? = "",
    @ColumnInfo(name = "phone_number")
    var phoneNumber: String? = "",
    var mobileCountryCode: String = "",
    var email: String = "",
    var password: String? = "",
    var gender: String? = "",
    var dob: String? = "",
    @ColumnInfo(name = "country_id")
    var countryId: String? = "",
    var country: String? = "",
    var socialType: String = "",
    var socialId: String? = "",
    @ColumnInfo(name = "user_profile_thumb")
    var userProfileThumb: String = "",
    @ColumnInfo(name = "user_profile_big")
    var userProfileBig: String = "",
    @ColumnInfo(name = "followers_counter")
    var followersCounter: Int = 0,
    @ColumnInfo(name = "following_counter")
    var followingCounter: Int = 0,
    @ColumnInfo(name = "is_email_verified")
    var isEmailVerify: Int = 0,
    @ColumnInfo(name = "is_mobile_verified")
    var isMobileVerify: Int = 0,
    @ColumnInfo(name = "about_me")
    var aboutMe: String? = "",
    var userIsFollow: Int = 0,
    var userIsBlock: Int = 0,
    var messageChannelId: Int = 0,
    var isPasswordSet: Int = 0
) : Parcelable {

    /**
     * Writes the 25 properties in column order; the Parcel constructor reads the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written first so it is read first; the Parcel holds no names, only this order.
        parcel.writeInt(id)
        parcel.writeString(profileImage)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
        parcel.writeString(mobileCountryCode)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(gender)
        parcel.writeString(dob)
        parcel.writeString(countryId)
        parcel.writeString(country)
        parcel.writeString(socialType)
        parcel.writeString(socialId)
        parcel.writeString(userProfileThumb)
        parcel.writeString(userProfileBig)
        // Ints and strings alternate in blocks from here; a readInt in place of a readString, or
        // the reverse, misaligns every value after it.
        parcel.writeInt(followersCounter)
        parcel.writeInt(followingCounter)
        parcel.writeInt(isEmailVerify)
        parcel.writeInt(isMobileVerify)
        parcel.writeString(aboutMe)
        parcel.writeInt(userIsFollow)
        parcel.writeInt(userIsBlock)
        parcel.writeInt(messageChannelId)
        parcel.writeInt(isPasswordSet)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives User the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Only sizes the array; its slots stay null until filled.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null string read for a non-null property becomes "".
     */
    constructor(parcel: Parcel) : this() {
        // this() has already given every property its default; each read overwrites one, in the
        // order writeToParcel used.
        id = parcel.readInt()
        profileImage = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        phoneNumber = parcel.readString()
        // mobileCountryCode, email, socialType, userProfileThumb and userProfileBig are the
        // non-null String properties, so only these take orEmpty; the nullable ones keep a null.
        mobileCountryCode = parcel.readString().orEmpty()
        email = parcel.readString().orEmpty()
        password = parcel.readString()
        gender = parcel.readString()
        dob = parcel.readString()
        countryId = parcel.readString()
        country = parcel.readString()
        socialType = parcel.readString().orEmpty()
        socialId = parcel.readString()
        userProfileThumb = parcel.readString().orEmpty()
        userProfileBig = parcel.readString().orEmpty()
        followersCounter = parcel.readInt()
        followingCounter = parcel.readInt()
        isEmailVerify = parcel.readInt()
        isMobileVerify = parcel.readInt()
        aboutMe = parcel.readString()
        userIsFollow = parcel.readInt()
        userIsBlock = parcel.readInt()
        messageChannelId = parcel.readInt()
        isPasswordSet = parcel.readInt()
    }
}
