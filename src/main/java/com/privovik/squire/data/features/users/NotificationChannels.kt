package com.privovik.squire.data.features.users

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds three delivery flags and parcels them as three ints, 1 for true and 0 for false, in push,
 * email, phone order.
 */
data class NotificationChannels(val push: Boolean, val email: Boolean, val phone: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (push) 1 else 0)
        out.writeInt(if (email) 1 else 0)
        out.writeInt(if (phone) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationChannels> {
            // Arguments are evaluated left to right, so the reads follow the write order. Any
            // nonzero int counts as true.
            override fun createFromParcel(p: Parcel) = NotificationChannels(p.readInt() != 0, p.readInt() != 0, p.readInt() != 0)
            override fun newArray(s: Int) = arrayOfNulls<NotificationChannels>(s)
        }
    }
}
