/*
 * Mutable customer model with copying, display-name formatting and newest-photo avatar selection.
 * Its Parcelable form carries one int marker only, so a Customer read back from a parcel has
 * default field values.
 */
package com.privovik.squire.data.migration

import android.os.Parcel
import android.os.Parcelable

open class Customer : Parcelable {
    open var id: String = ""
    open var userId: String? = null
    open var firstName: String? = null
    open var lastName: String? = null
    open var phone: String? = null
    open var gender: String? = null
    open var email: String? = null
    open var photos: List<CustomerPhoto> = ArrayList()
    open var emailVerified: Boolean? = null
    open var phoneVerified: Boolean? = null

    /**
     * The copy shares the same photos list instance rather than getting a duplicate of it.
     */
    fun copy(): Customer {
        val out = Customer()
        out.id = id
        out.userId = userId
        out.firstName = firstName
        out.lastName = lastName
        out.phone = phone
        out.email = email
        out.gender = gender
        out.photos = photos
        return out
    }

    /**
     * Missing parts become empty text around a single space: firstName "A" with lastName null
     * gives "A ", and both null gives " ".
     */
    fun fullname(): String {
        return "${firstName ?: ""} ${lastName ?: ""}"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * Returns the photo with the latest createdAt, the first one among equal maxima, or null when
     * photos is empty.
     */
    fun getAvatar(): CustomerPhoto? {
        return photos.maxByOrNull { p -> p.createdAt }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(source: Parcel): Customer {
                source.readInt()
                return Customer()
            }

            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
        }
    }
}
