/*
 * Parcelable arguments for starting the choose-location flow: whether to open location search, and
 * an optional brand id from a deep link. Equality and the hash cover both fields.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.data

import android.os.Parcel
import android.os.Parcelable

class BookingChooseLocationFlowArgs(
    val openSearchLocation: Boolean,
    val deepLinkBrandId: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as an int, 1 or 0, followed by the nullable string, and
        // createFromParcel reads them back in this order.
        dest.writeInt(if (openSearchLocation) 1 else 0)
        dest.writeString(deepLinkBrandId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "BookingChooseLocationFlowArgs(openSearchLocation=$openSearchLocation, deepLinkBrandId=$deepLinkBrandId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingChooseLocationFlowArgs) return false

        if (openSearchLocation != other.openSearchLocation) return false
        if (deepLinkBrandId != other.deepLinkBrandId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = openSearchLocation.hashCode()
        // A null brand id contributes 0, and the 31 multiplier mixes the two fields.
        result = 31 * result + (deepLinkBrandId?.hashCode() ?: 0)
        return result
    }


    companion object CREATOR : Parcelable.Creator<BookingChooseLocationFlowArgs> {
        override fun createFromParcel(parcel: Parcel): BookingChooseLocationFlowArgs {
            // Any nonzero int reads back as true.
            return BookingChooseLocationFlowArgs(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<BookingChooseLocationFlowArgs?> {
            return arrayOfNulls(size)
        }
    }
}
