package com.privovik.squire.screens.appointment_details.add_promo.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The id the appointment details were opened with; the promo code is applied to it. Written by
 * hand, since AppointmentAddPromo reads it back through CREATOR.
 */
data class AppointmentAddPromoArgs(val id: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentAddPromoArgs> {
            override fun createFromParcel(source: Parcel): AppointmentAddPromoArgs = AppointmentAddPromoArgs(source.readString()!!)
            override fun newArray(size: Int): Array<AppointmentAddPromoArgs?> = arrayOfNulls(size)
        }
    }
}
