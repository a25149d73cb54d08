/*
 * Wraps a single Barber as Parcelable navigation arguments, handing the whole parcel layout to
 * Barber so the written data is exactly the barber's own.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.barbers.Barber

data class BookingChooseBarberUnlockArgs(
        val barber: Barber
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        barber.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<BookingChooseBarberUnlockArgs> {
        override fun createFromParcel(parcel: Parcel): BookingChooseBarberUnlockArgs {
            // Reading must mirror writeToParcel: the parcel holds only the barber's fields, so
            // Barber.CREATOR consumes them with nothing extra before or after.
            return BookingChooseBarberUnlockArgs(
                    barber = Barber.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BookingChooseBarberUnlockArgs?> {
            return arrayOfNulls(size)
        }
    }
}
