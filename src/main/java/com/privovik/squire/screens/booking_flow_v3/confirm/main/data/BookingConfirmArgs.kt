/*
 * Wraps a BookingInfo as Parcelable screen arguments, adding no fields of its own, so the parcel
 * holds only what BookingInfo writes.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

data class BookingConfirmArgs(
    val bookingInfo: BookingInfo
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = bookingInfo.writeToParcel(out, flags)

    companion object CREATOR : Parcelable.Creator<BookingConfirmArgs> {
        // Reading goes through the BookingInfo creator, so it consumes exactly the fields
        // writeToParcel wrote; the two must stay in step.
        override fun createFromParcel(parcel: Parcel) = BookingConfirmArgs(parcelableCreator<BookingInfo>().createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<BookingConfirmArgs>(size)
    }
}
