/*
 * Pairs a message with an optional list of shops and carries both through Android Parcels.
 * writeToParcel writes the message, then a 0/1 marker, and when the marker is 1, the list size and
 * each Shop's own parcel data. Creator.createFromParcel reads the same sequence, delegating each
 * element to Shop.CREATOR. equals and hashCode use both fields.
 */
package com.privovik.squire.data.features.shops

import android.os.Parcel
import android.os.Parcelable

class HomeShops(
    val message: String,
    val shops: List<Shop>?,
) : Parcelable {

    override fun toString(): String {
        val sb = StringBuilder("HomeShops(")
        sb.append("message=").append(message)
        sb.append(", shops=")
        sb.append(shops)
        sb.append(')')
        return sb.toString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // A null list is written as the marker 0 alone and read back as null, not as an empty
        // list.
        if (shops == null) {
            out.writeInt(0)
        } else {
            // Presence marker, then the size, then each shop in order
            out.writeInt(1)
            out.writeInt(shops.size)
            for (shop in shops) {
                shop.writeToParcel(out, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeShops) return false
        if (message != other.message) return false
        if (shops != other.shops) return false
        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (shops?.hashCode() ?: 0)
        return result
    }

    class Creator : Parcelable.Creator<HomeShops> {
        override fun createFromParcel(source: Parcel): HomeShops {
            return HomeShops(
                source.readString()!!,
                if (source.readInt() == 0) {
                    null
                } else {
                    // The size drives the loop, so for size 3 exactly three Shop records are
                    // consumed; this count must match what writeToParcel wrote.
                    val size = source.readInt()
                    val list = ArrayList<Shop>(size)
                    for (i in 0 until size) {
                        list.add(Shop.CREATOR.createFromParcel(source))
                    }
                    list
                },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<HomeShops>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeShops> = Creator()
    }
}
