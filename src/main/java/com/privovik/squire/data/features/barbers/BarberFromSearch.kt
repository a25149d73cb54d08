/*
 * Holds one barber search result together with its shop, and parcels it by hand. The strings are
 * written in declaration order, with the optional avatar behind a 0/1 presence flag. CREATOR must
 * read them back in that same order.
 */
package com.privovik.squire.data.features.barbers

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.common.Photo

data class BarberFromSearch(
    val barberId: String,
    val barberName: String,
    val barberInitials: String,
    val barberAvatarUrl: Photo?,
    val shopId: String,
    val shopName: String,
    val shopAddress: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(barberId)
        out.writeString(barberName)
        out.writeString(barberInitials)
        // Nullable avatar: presence flag followed by the value
        if (barberAvatarUrl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            barberAvatarUrl.writeToParcel(out, flags)
        }
        out.writeString(shopId)
        out.writeString(shopName)
        out.writeString(shopAddress)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BarberFromSearch> {
            // Every string except the avatar is read with !!, so a null in any of those positions
            // throws a NullPointerException. A 0 avatar flag means no Photo bytes follow, and any
            // other value passes the next bytes to the Photo creator.
            override fun createFromParcel(source: Parcel): BarberFromSearch = BarberFromSearch(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<BarberFromSearch?> = arrayOfNulls(size)
        }
    }
}
