/*
 * Describes a personal app's configuration either as a bare pair of barber and shop ids or as a
 * full record with the Barber, the Shop and display details, and lets both travel through Android
 * Parcels. Each variant's writeToParcel writes its fields in a fixed order, and its CREATOR reads
 * them back in exactly that order, so the two must change together. The full variant takes its ids
 * from the nested barber and shop.
 */
package com.privovik.squire.screens.home.personalapp.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.shops.Shop

sealed interface PersonalAppConfig : Parcelable {
    val barberId: String
    val shopId: String

    data class SimplePersonalAppConfig(
        override val barberId: String,
        override val shopId: String
    ) : PersonalAppConfig, Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(barberId)
            out.writeString(shopId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SimplePersonalAppConfig> = object :
                Parcelable.Creator<SimplePersonalAppConfig> {
                // readString() returns a nullable value, so the !! asserts that both ids were
                // written as non-null strings; a parcel holding null there throws
                // NullPointerException.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    SimplePersonalAppConfig(
                        barberId = readString()!!,
                        shopId = readString()!!
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<SimplePersonalAppConfig>(size)
            }
        }
    }


    data class FullPersonalAppConfig(
        val barber: Barber,
        val shop: Shop,
        val barberSinceYear: Int?,
        val backgroundVideoUrl: String?,
        val portfolioImageUrls: List<String>?,
        val accessBlocked: Boolean
    ) : PersonalAppConfig, Parcelable {
        override val barberId = barber.id
        override val shopId = shop.id

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Barber and Shop write themselves inline with no class marker, so the CREATOR must
            // read them straight back through Barber.CREATOR and then Shop.CREATOR, before any
            // other field.
            barber.writeToParcel(out, flags)
            shop.writeToParcel(out, flags)
            // A leading 0 marks a missing year, 1 a present one
            if (barberSinceYear == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(barberSinceYear)
            }
            out.writeString(backgroundVideoUrl)
            out.writeStringList(portfolioImageUrls)
            out.writeInt(if (accessBlocked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FullPersonalAppConfig> = object :
                Parcelable.Creator<FullPersonalAppConfig> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // Kotlin evaluates these named arguments in the written order, which matches
                    // writeToParcel; for the year, a flag of 1 followed by 2015 yields 2015, while
                    // a flag of 0 yields null without a second read.
                    FullPersonalAppConfig(
                        barber = Barber.CREATOR.createFromParcel(parcel),
                        shop = Shop.CREATOR.createFromParcel(parcel),
                        barberSinceYear = if (readInt() == 0) null else readInt(),
                        backgroundVideoUrl = readString(),
                        portfolioImageUrls = createStringArrayList(),
                        accessBlocked = readInt() != 0
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<FullPersonalAppConfig>(size)
            }
        }
    }
}
