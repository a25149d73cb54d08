/*
 * Carries whether the consent screen should ask about phone and email, and makes that pair
 * Parcelable so it can be written to and rebuilt from a Parcel.
 */
package com.privovik.squire.data.features.consent

import android.os.Parcel
import android.os.Parcelable

/**
 * The configuration relevant to display the consent logic and screen.
 */
data class ConsentConfig(val consentPhone: Boolean, val consentEmail: Boolean) : Parcelable {

    /**
     * Each flag is written as an int, 1 for true and 0 for false, phone first and then email; the
     * Creator must read them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (consentPhone) 1 else 0)
        out.writeInt(if (consentEmail) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConsentConfig> {
        override fun createFromParcel(parcel: Parcel): ConsentConfig {
            return ConsentConfig(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ConsentConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ConsentConfig> = Creator()
    }
}
