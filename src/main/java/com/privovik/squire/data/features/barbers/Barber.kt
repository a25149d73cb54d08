/*
 * Carries a barber's profile and booking settings, and flattens them into an Android Parcel by
 * hand. writeToParcel writes the fields in declaration order, and CREATOR reads them back in
 * exactly that order, so the two must always change together. Nested Name, Photo and
 * InstagramPhoto values write themselves into the same stream. Booleans travel as 0/1 ints, the
 * optional photo goes behind a presence flag, and the image list goes behind its size.
 */
package com.privovik.squire.data.features.barbers

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.common.InstagramPhoto
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import java.time.LocalDateTime

data class Barber(
    val id: String,
    val order: Long,
    val name: Name,
    val photo: Photo?,
    val instagramImages: List<InstagramPhoto>,
    val instagramNickName: String?,
    val nextAvailableTime: LocalDateTime?,
    val requiresPasscode: Boolean,
    val allowMultipleServices: Boolean,
    val advanceCancelMinutes: Long,
    val advanceBookDays: Int,
    val earlyTipping: Boolean,
    val lateTipping: Boolean,
    val canCustomerCancel: Boolean,
    val bookNoPay: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This value comes from the constructor value, so it is not parceled. It is worked out again
     * each time CREATOR builds a new instance.
     */
    val hasNextAvailableTime = nextAvailableTime != null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeLong(order)
        name.writeToParcel(out, flags)
        // Nullable photo: presence flag followed by the value
        if (photo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            photo.writeToParcel(out, flags)
        }
        // The count comes first so the reader knows how many images follow. With two images, this
        // writes 2 and then both images, and List(2) on the reading side calls the InstagramPhoto
        // creator twice.
        out.writeInt(instagramImages.size)
        for (image in instagramImages) {
            image.writeToParcel(out, flags)
        }
        out.writeString(instagramNickName)
        // A null time is written as is and read back as null through the nullable cast in CREATOR.
        out.writeSerializable(nextAvailableTime)
        out.writeInt(if (requiresPasscode) 1 else 0)
        out.writeInt(if (allowMultipleServices) 1 else 0)
        out.writeLong(advanceCancelMinutes)
        out.writeInt(advanceBookDays)
        out.writeInt(if (earlyTipping) 1 else 0)
        out.writeInt(if (lateTipping) 1 else 0)
        out.writeInt(if (canCustomerCancel) 1 else 0)
        out.writeInt(if (bookNoPay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Barber> {
            override fun createFromParcel(source: Parcel): Barber = Barber(
                source.readString()!!,
                source.readLong(),
                parcelableCreator<Name>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(source),
                List(source.readInt()) { parcelableCreator<InstagramPhoto>().createFromParcel(source) },
                source.readString(),
                source.readSerializable() as LocalDateTime?,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readLong(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<Barber?> = arrayOfNulls(size)
        }
    }
}
