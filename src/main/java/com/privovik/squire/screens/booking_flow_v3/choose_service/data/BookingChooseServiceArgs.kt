/*
 * Carries the arguments for choosing services in the booking flow as Parcelable values: the
 * selected services, the shop, a delay before fetching services and, in the SpecificBarber case, a
 * barber. Each class writes its fields in a fixed order, and its CREATOR reads them back in that
 * same order, so the two sides must change together. Services are written as a count followed by
 * each element. Shop and Barber are nested by calling their own writeToParcel and CREATOR
 * directly, with no class name written.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.services.Service
import java.util.Currency

sealed class BookingChooseServiceArgs : Parcelable {
    abstract val selectedServices: List<Service>
    abstract val shop: Shop
    /**
     * The base value is 0. Both subclasses override it with a constructor property that also
     * defaults to 0.
     */
    open val delayBeforeFetchingServices: Long get() = 0L

    data class AnyBarber(
        override val selectedServices: List<Service>,
        override val shop: Shop,
        override val delayBeforeFetchingServices: Long = 0L,
    ) : BookingChooseServiceArgs() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Services are written as a size followed by each parcelable element
            dest.writeInt(selectedServices.size)
            for (service in selectedServices) {
                // Each Service is cast to Parcelable, so a Service that does not implement it
                // throws ClassCastException here. writeParcelable also records the concrete class
                // so the reader can rebuild it.
                dest.writeParcelable(service as Parcelable, flags)
            }
            // Shop is written inline with no null marker, so the reader must call Shop.CREATOR at
            // exactly this position.
            shop.writeToParcel(dest, flags)
            dest.writeLong(delayBeforeFetchingServices)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AnyBarber> {
                override fun newArray(size: Int) = arrayOfNulls<AnyBarber?>(size)
                override fun createFromParcel(parcel: Parcel): AnyBarber {
                    // For example, two services are read as the count 2, then two parcelables,
                    // then the shop fields, then the delay long.
                    val size = parcel.readInt()
                    val selectedServices = ArrayList<Service>(size)
                    repeat(size) {
                        selectedServices.add(
                            parcel.readParcelable<Parcelable>(AnyBarber::class.java.classLoader) as Service
                        )
                    }
                    return AnyBarber(
                        selectedServices = selectedServices,
                        shop = Shop.CREATOR.createFromParcel(parcel),
                        delayBeforeFetchingServices = parcel.readLong(),
                    )
                }
            }
        }
    }


    data class SpecificBarber(
        override val selectedServices: List<Service>,
        override val shop: Shop,
        override val delayBeforeFetchingServices: Long = 0L,
        val barber: Barber,
    ) : BookingChooseServiceArgs() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(selectedServices.size)
            for (service in selectedServices) {
                dest.writeParcelable(service as Parcelable, flags)
            }
            shop.writeToParcel(dest, flags)
            dest.writeLong(delayBeforeFetchingServices)
            // The barber is appended after the delay, so SpecificBarber shares AnyBarber's leading
            // layout, and the reader must take the barber last.
            barber.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SpecificBarber> {
                override fun newArray(size: Int) = arrayOfNulls<SpecificBarber?>(size)
                override fun createFromParcel(parcel: Parcel): SpecificBarber {
                    val size = parcel.readInt()
                    val selectedServices = ArrayList<Service>(size)
                    repeat(size) {
                        selectedServices.add(
                            parcel.readParcelable<Parcelable>(SpecificBarber::class.java.classLoader) as Service
                        )
                    }
                    return SpecificBarber(
                        selectedServices = selectedServices,
                        shop = Shop.CREATOR.createFromParcel(parcel),
                        delayBeforeFetchingServices = parcel.readLong(),
                        barber = Barber.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }
    }

    data class Barber(val id: String, val allowMultipleServices: Boolean) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            // The boolean is written as an int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (allowMultipleServices) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Barber> {
                override fun newArray(size: Int) = arrayOfNulls<Barber?>(size)
                override fun createFromParcel(parcel: Parcel) = Barber(
                    id = parcel.readString()!!,
                    allowMultipleServices = parcel.readInt() != 0
                )
            }
        }
    }

    /**
     * allowMultipleServices defaults to false, so callers may omit it. The currency must always be
     * given.
     */
    data class Shop(val id: String, val allowMultipleServices: Boolean = false, val currency: Currency) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeInt(if (allowMultipleServices) 1 else 0)
            // Currency is Serializable, so it goes through Java serialization and is read back
            // with readSerializable and a cast.
            dest.writeSerializable(currency)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Shop> {
                override fun newArray(size: Int) = arrayOfNulls<Shop?>(size)
                override fun createFromParcel(parcel: Parcel) = Shop(
                    id = parcel.readString()!!,
                    allowMultipleServices = parcel.readInt() != 0,
                    currency = parcel.readSerializable()!! as Currency
                )
            }
        }
    }
}
