/*
 * Pairs a barber with its shop and parcels them back to back, with no length or separator between
 * them. Shop.CREATOR starts reading exactly where Barber.CREATOR stopped, so any change to
 * Barber's layout shifts what the shop reads.
 */
package com.privovik.squire.data.features.barbers

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop

data class BarberWithShop(
    val barber: Barber,
    val shop: Shop,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        barber.writeToParcel(out, flags)
        shop.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BarberWithShop> {
            override fun createFromParcel(source: Parcel): BarberWithShop = BarberWithShop(
                Barber.CREATOR.createFromParcel(source),
                Shop.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<BarberWithShop?> = arrayOfNulls(size)
        }
    }
}
