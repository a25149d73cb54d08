/*
 * Models which booking screen is current as a sealed set of Parcelable values, so it can be saved
 * in a Bundle and restored. ChooseLocation, ChooseBarber, ChooseTime and ThankYou are singleton
 * objects that carry no data. ChooseService also carries whether the cart is minimized. Each type
 * writes only its own payload and no type tag, so a reader must already know the subclass and call
 * that subclass's CREATOR. Each createFromParcel must read back exactly what the matching
 * writeToParcel wrote.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable

sealed class CurrentScreen : Parcelable {

    object ChooseLocation : CurrentScreen() {
        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A placeholder int is the whole payload; createFromParcel reads and discards it so
            // later reads from the same parcel stay aligned.
            out.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<ChooseLocation> {
            override fun createFromParcel(parcel: Parcel): ChooseLocation {
                parcel.readInt()
                // Returns the existing singleton instead of a new instance, so a restored value is
                // identical to ChooseLocation.
                return ChooseLocation
            }

            override fun newArray(size: Int): Array<ChooseLocation?> {
                return arrayOfNulls(size)
            }
        }

    }

    object ChooseBarber : CurrentScreen() {
        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<ChooseBarber> {
            override fun createFromParcel(parcel: Parcel): ChooseBarber {
                parcel.readInt()
                return ChooseBarber
            }

            override fun newArray(size: Int): Array<ChooseBarber?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ChooseService(val minimizeCart: Boolean) : CurrentScreen() {
        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The Boolean is stored as an int, with true written as 1 and false as 0; the reader
            // treats any nonzero value as true.
            out.writeInt(if (minimizeCart) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ChooseService> {
            override fun createFromParcel(parcel: Parcel) =
                ChooseService(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<ChooseService?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ChooseTime : CurrentScreen() {
        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<ChooseTime> {
            override fun createFromParcel(parcel: Parcel): ChooseTime {
                parcel.readInt()
                return ChooseTime
            }

            override fun newArray(size: Int): Array<ChooseTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ThankYou : CurrentScreen() {
        override fun describeContents(): Int  = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<ThankYou> {
            override fun createFromParcel(parcel: Parcel): ThankYou {
                parcel.readInt()
                return ThankYou
            }

            override fun newArray(size: Int): Array<ThankYou?> {
                return arrayOfNulls(size)
            }
        }
    }
}
