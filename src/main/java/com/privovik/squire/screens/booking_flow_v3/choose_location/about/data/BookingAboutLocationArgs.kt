/*
 * Carries the selected Shop as a parcelable argument for the about-location screen. The parcel
 * holds only the shop's own parcel form: Shop.writeToParcel writes it and Shop.CREATOR reads it
 * back, so these two must agree on the layout. Equality and the hash follow the shop alone.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop

class BookingAboutLocationArgs(
    val shop: Shop,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        shop.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return "BookingAboutLocationArgs(shop=$shop)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingAboutLocationArgs) return false

        if (shop != other.shop) return false

        return true
    }

    override fun hashCode(): Int {
        return shop.hashCode()
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<BookingAboutLocationArgs> {
        override fun createFromParcel(parcel: Parcel): BookingAboutLocationArgs =
            BookingAboutLocationArgs(Shop.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<BookingAboutLocationArgs?> = arrayOfNulls(size)
    }
}
