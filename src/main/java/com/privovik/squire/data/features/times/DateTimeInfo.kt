/*
 * Holds a next-available appointment slot as a local date-time, either for a shop together with
 * the barber who has it or for one barber. It is Parcelable, so it can be passed between Android
 * components. Each subclass writes its own fields and reads them back in the same order through
 * its CREATOR.
 */
package com.privovik.squire.data.features.times

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

sealed class DateTimeInfo : Parcelable {
    abstract val dateTime: LocalDateTime

    data class ShopDateTimeInfo(
        override val dateTime: LocalDateTime,
        val barberId: String,
    ) : DateTimeInfo() {

        override fun describeContents(): Int = 0

        /**
         * LocalDateTime is Serializable, so it goes in as one value. barberId must follow it,
         * because createFromParcel reads in write order.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeSerializable(dateTime)
            parcel.writeString(barberId)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<ShopDateTimeInfo> {
            override fun createFromParcel(parcel: Parcel): ShopDateTimeInfo =
                ShopDateTimeInfo(
                    parcel.readSerializable() as LocalDateTime,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<ShopDateTimeInfo?> = arrayOfNulls(size)
        }
    }

    data class BarberDateTimeInfo(override val dateTime: LocalDateTime) :
        DateTimeInfo() {

        override fun describeContents(): Int = 0
        /**
         * Only the date-time is written, and createFromParcel reads back exactly that one value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) =
            dest.writeSerializable(dateTime)

        companion object CREATOR : Parcelable.Creator<BarberDateTimeInfo> {
            override fun createFromParcel(parcel: Parcel): BarberDateTimeInfo =
                BarberDateTimeInfo(parcel.readSerializable() as LocalDateTime)

            override fun newArray(size: Int): Array<BarberDateTimeInfo?> =
                arrayOfNulls(size)
        }
    }
}
