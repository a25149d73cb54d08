/*
 * Carries the price information for the taxes-and-fees screen across a Parcel by handing the work
 * to PriceInformation's own parceling.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.screens.booking_flow_v3.booking.data.PriceInformation

data class TaxesAndFeesArgs(
    val priceInformation: PriceInformation
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes only the price information's fields, with no marker of its own, so the reader below
     * must read exactly the same layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = priceInformation.writeToParcel(dest, flags)

    companion object CREATOR : Parcelable.Creator<TaxesAndFeesArgs> {
        // Reads with PriceInformation.CREATOR, mirroring writeToParcel; changing one side without
        // the other breaks restoring.
        override fun createFromParcel(parcel: Parcel) = TaxesAndFeesArgs(PriceInformation.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<TaxesAndFeesArgs?> = arrayOfNulls(size)
    }
}
