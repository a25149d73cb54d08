/*
 * Tracks which barber the booking targets: either any barber from a list of candidates or one
 * specific Barber, each written to a Parcel by hand. Both cases expose barberId, so callers can
 * read an id without checking which case they hold.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.barbers.Barber

/**
 * Represents the Barber info currently being used.
 */
sealed class SelectedBarberInfo: Parcelable {
    abstract val barberId: String

    data class AnyBarber(val barberIds: List<String> = emptyList()) : SelectedBarberInfo() {
        /**
         * Takes the first candidate, or an empty string when the list is empty; for [b1, b2] this
         * is b1.
         */
        override val barberId = barberIds.firstOrNull().orEmpty()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) =
            parcel.writeStringList(barberIds)

        companion object CREATOR : Parcelable.Creator<AnyBarber> {
            override fun createFromParcel(parcel: Parcel): AnyBarber {
                // The !! holds because writeToParcel always writes a non-null list, possibly
                // empty.
                return AnyBarber(parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<AnyBarber?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class WithBarber(val barber: Barber) : SelectedBarberInfo() {
        override val barberId = barber.id

        override fun writeToParcel(parcel: Parcel, flags: Int) =
            barber.writeToParcel(parcel, flags)
        override fun describeContents(): Int = 0

        companion object CREATOR: Parcelable.Creator<WithBarber> {
            override fun createFromParcel(parcel: Parcel): WithBarber {
                return WithBarber(Barber.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<WithBarber?> {
                return arrayOfNulls(size)
            }
        }
    }
}
