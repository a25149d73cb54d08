/*
 * Carries the choose-time flow's arguments across a Parcel with hand-written parceling.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order: shop,
 * appointment count, each ApptInfo, then the two booleans as ints. The nested ApptInfo follows the
 * same pattern for its barber info and length-prefixed services.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo

data class BookingChooseTimeFlowArgs(
    val shop: Shop,
    val apptsInfo: List<ApptInfo>,
    val showNextAvailableTimeAtStart: Boolean,
    val isReschedulingMode: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The shop is written with no type header, so the reader must call Shop.CREATOR directly
        // instead of readParcelable.
        shop.writeToParcel(dest, flags)
        // The count prefix tells the reader how many records follow. Two appointments write 2,
        // then two ApptInfo records back to back.
        dest.writeInt(apptsInfo.size)
        for (info in apptsInfo) {
            info.writeToParcel(dest, flags)
        }
        // Booleans are stored as 1 or 0 and read back as != 0, so any nonzero int reads as true.
        dest.writeInt(if (showNextAvailableTimeAtStart) 1 else 0)
        dest.writeInt(if (isReschedulingMode) 1 else 0)
    }

    data class ApptInfo(
        val barberInfo: SelectedBarberInfo,
        val services: List<Service>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the object's class with its contents, so the reader must
            // supply a class loader.
            dest.writeParcelable(barberInfo, flags)
            dest.writeInt(services.size)
            for (service in services) {
                dest.writeParcelable(service, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ApptInfo> {
            override fun createFromParcel(parcel: Parcel): ApptInfo {
                // If a null was written, the cast to SelectedBarberInfo throws.
                val barberInfo = parcel.readParcelable<SelectedBarberInfo>(ApptInfo::class.java.classLoader) as SelectedBarberInfo
                val size = parcel.readInt()
                // The list is typed nullable because readParcelable can return null. It is then
                // cast unchecked to List<Service>.
                val services = ArrayList<Service?>(size)
                for (i in 0 until size) {
                    services.add(parcel.readParcelable(ApptInfo::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                return ApptInfo(
                    barberInfo = barberInfo,
                    services = services as List<Service>,
                )
            }

            override fun newArray(size: Int): Array<ApptInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingChooseTimeFlowArgs> {
        override fun createFromParcel(parcel: Parcel): BookingChooseTimeFlowArgs {
            val shop = Shop.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val apptsInfo = ArrayList<ApptInfo>(size)
            for (i in 0 until size) {
                apptsInfo.add(ApptInfo.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates arguments in the order they appear at the call. The first readInt
            // therefore fills showNextAvailableTimeAtStart and the second fills
            // isReschedulingMode, which matches the write order.
            return BookingChooseTimeFlowArgs(
                shop = shop,
                apptsInfo = apptsInfo,
                showNextAvailableTimeAtStart = parcel.readInt() != 0,
                isReschedulingMode = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<BookingChooseTimeFlowArgs?> {
            return arrayOfNulls(size)
        }
    }
}
