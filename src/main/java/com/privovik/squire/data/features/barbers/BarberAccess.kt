/*
 * Wraps a barber's passcode state and parcels it by handing all the work to the nested Passcode.
 * Passcode writes requirePasscode and valid as 0/1 ints, with the nullable error string between
 * them. BarberAccess adds no bytes of its own, so its creator simply passes the same parcel to
 * Passcode.CREATOR.
 */
package com.privovik.squire.data.features.barbers

import android.os.Parcel
import android.os.Parcelable

data class BarberAccess(
    val passcode: Passcode
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No presence flag is written because passcode cannot be null, and the creator reads it
        // straight away.
        passcode.writeToParcel(out, flags)
    }

    data class Passcode(
        val requirePasscode: Boolean,
        val error: String?,
        val valid: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (requirePasscode) 1 else 0)
            out.writeString(error)
            out.writeInt(if (valid) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Passcode> {
                // Reads in write order. Any nonzero int becomes true, and error may come back
                // null.
                override fun createFromParcel(source: Parcel): Passcode = Passcode(
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt() != 0
                )

                override fun newArray(size: Int): Array<Passcode?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BarberAccess> {
            override fun createFromParcel(source: Parcel): BarberAccess = BarberAccess(
                Passcode.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<BarberAccess?> = arrayOfNulls(size)
        }
    }
}
