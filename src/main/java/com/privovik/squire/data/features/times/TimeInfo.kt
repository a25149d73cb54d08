/*
 * Gives three kinds of time slot a common shape, a clock time plus an availability flag, so
 * callers can handle them as TimeInfo and pass them between Android components as Parcelables.
 * Each subtype writes its fields to a Parcel in a fixed order, and its CREATOR reads them back in
 * that same order. Adding or reordering a field means changing both sides together.
 */
package com.privovik.squire.data.features.times

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalTime

sealed class TimeInfo : Parcelable {

    abstract val time: LocalTime
    abstract val isAvailable: Boolean

    data class BarberTimeInfo(
        override val time: LocalTime,
        val available: Boolean
    ) : TimeInfo() {
        /**
         * isAvailable mirrors the constructor field, so code holding a TimeInfo need not know the
         * subtype.
         */
        override val isAvailable get() = available

        override fun describeContents() = 0

        /**
         * The LocalTime goes in as a Serializable, and the flag is stored as 1 or 0 and read back
         * as true for any non-zero int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(time)
            parcel.writeInt(if (available) 1 else 0)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcel machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<BarberTimeInfo> {
            override fun createFromParcel(parcel: Parcel) = BarberTimeInfo(
                parcel.readSerializable() as LocalTime,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<BarberTimeInfo>(size)
        }
    }

    data class GroupApptTimeInfo(
        override val time: LocalTime,
        val available: Boolean,
        val selected: Boolean
    ) : TimeInfo() {
        override val isAvailable get() = available

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(
                time
            )
            // available is written before selected, and createFromParcel reads them in that order;
            // the two ints look the same in the parcel, so swapping either side would swap the
            // flags.
            parcel.writeInt(if (available) 1 else 0)
            parcel.writeInt(if (selected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<GroupApptTimeInfo> {
            override fun createFromParcel(parcel: Parcel) = GroupApptTimeInfo(
                parcel.readSerializable() as LocalTime,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupApptTimeInfo>(size)
        }
    }

    data class ShopTimeInfo(
        override val time: LocalTime,
        val available: Boolean,
        val barberIds: List<String>
    ) : TimeInfo() {
        override val isAvailable get() = available

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(
                time
            )
            parcel.writeInt(if (available) 1 else 0)
            // barberIds is written last and read back with createStringArrayList, so an empty list
            // comes back as an empty list.
            parcel.writeStringList(barberIds)
        }

        companion object CREATOR : Parcelable.Creator<ShopTimeInfo> {
            override fun createFromParcel(parcel: Parcel) = ShopTimeInfo(
                parcel.readSerializable() as LocalTime,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ShopTimeInfo>(size)
        }
    }
}
