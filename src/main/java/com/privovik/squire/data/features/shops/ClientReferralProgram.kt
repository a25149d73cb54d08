/*
 * Wraps a single referral-program id and moves it through Android Parcels as one string; equality,
 * hashing and toString all depend on that id alone.
 */
package com.privovik.squire.data.features.shops

import android.os.Parcel
import android.os.Parcelable

class ClientReferralProgram(val id: String) : Parcelable {

    override fun toString(): String {
        return StringBuilder("ClientReferralProgram(id=").append(id).append(')').toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientReferralProgram) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    class Creator : Parcelable.Creator<ClientReferralProgram> {
        override fun createFromParcel(source: Parcel): ClientReferralProgram {
            // The !! makes reading a parcel whose string slot is null throw, since id cannot be
            // null.
            return ClientReferralProgram(source.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<ClientReferralProgram>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClientReferralProgram> = Creator()
    }
}
