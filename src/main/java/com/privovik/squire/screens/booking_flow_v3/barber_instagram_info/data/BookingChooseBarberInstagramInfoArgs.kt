/*
 * Carries a single Barber as a Parcelable argument for the barber Instagram info screen. Writing
 * delegates entirely to Barber.writeToParcel, and CREATOR rebuilds the wrapper through
 * Barber.CREATOR, so both sides must read and write the same fields in the same order. Equality,
 * hashing and the string form all depend only on the barber.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data

import android.os.Parcel
import android.os.Parcelable

import com.privovik.squire.data.features.barbers.Barber

class BookingChooseBarberInstagramInfoArgs(
    val barber: Barber,
) : Parcelable {
    //region Methods
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingChooseBarberInstagramInfoArgs) return false

        if (barber != other.barber) return false
        return true
    }

    override fun hashCode(): Int {
        return barber.hashCode()
    }

    override fun toString(): String {
        return "BookingChooseBarberInstagramInfoArgs(barber=$barber)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the barber's fields go into the parcel, with no header or extra value, so
        // createFromParcel reads nothing else back.
        barber.writeToParcel(parcel, flags)
    }
    //endregion

    //region Setup
    companion object CREATOR : Parcelable.Creator<BookingChooseBarberInstagramInfoArgs> {
        override fun createFromParcel(parcel: Parcel): BookingChooseBarberInstagramInfoArgs {
            return BookingChooseBarberInstagramInfoArgs(
                barber = Barber.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int): Array<BookingChooseBarberInstagramInfoArgs?> {
            return arrayOfNulls(size)
        }
    }
    //endregion
}
