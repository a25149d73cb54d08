/*
 * Photo record with id, URL, thumbnail and creation date. Its Parcelable form writes one int, and
 * the creator reads that int back and returns a new default CustomerPhoto.
 */
package com.privovik.squire.data.migration

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

open class CustomerPhoto : Parcelable {
    var id: String = ""
    var url: String = ""
    var thumbnail: String = ""
    /**
     * Defaults to the moment the object is built, and Customer.getAvatar ranks photos by this
     * value.
     */
    var createdAt: Date = Date()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerPhoto> = object : Parcelable.Creator<CustomerPhoto> {
            override fun createFromParcel(source: Parcel): CustomerPhoto {
                source.readInt()
                return CustomerPhoto()
            }

            override fun newArray(size: Int): Array<CustomerPhoto?> = arrayOfNulls(size)
        }
    }
}
