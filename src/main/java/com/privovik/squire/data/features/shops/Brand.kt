/*
 * Holds a brand, its contact details, its currency and an optional list of shops, and moves it
 * through Android Parcels. writeToParcel writes the five strings in order, then the Currency as a
 * Serializable, then the shops behind a presence marker. Creator.createFromParcel must read in
 * exactly that order, since the Parcel has no field names. Each Shop is written by its own
 * writeToParcel and read back through Shop.CREATOR, so the nested format belongs to Shop. equals
 * and hashCode cover all seven fields, including the shop list.
 */
package com.privovik.squire.data.features.shops

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency

class Brand(
    val id: String,
    val name: String,
    val description: String?,
    val instagram: String?,
    val email: String?,
    val currency: Currency,
    val shops: List<Shop>?,
) : Parcelable {

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (instagram?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + currency.hashCode()
        result = 31 * result + (shops?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("Brand(id=").append(id)
            .append(", name=").append(name)
            .append(", description=").append(description)
            .append(", instagram=").append(instagram)
            .append(", email=").append(email)
            .append(", currency=").append(currency)
            .append(", shops=")
        sb.append(shops)
        sb.append(')')
        return sb.toString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(instagram)
        out.writeString(email)
        out.writeSerializable(currency)
        // A null list writes only the marker 0, which the reader maps back to null rather than to
        // an empty list, so null and empty stay distinct across the Parcel.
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
        if (other !is Brand) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (instagram != other.instagram) return false
        if (email != other.email) return false
        if (currency != other.currency) return false
        if (shops != other.shops) return false
        return true
    }

    class Creator : Parcelable.Creator<Brand> {
        override fun createFromParcel(source: Parcel): Brand {
            // id and name are read with !!, so a parcel holding null in either slot throws here.
            return Brand(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readSerializable() as Currency,
                if (source.readInt() == 0) {
                    null
                } else {
                    // The marker was nonzero, so the size follows, then exactly that many shops;
                    // for size 2, two Shop records are read back to back, mirroring the write
                    // loop.
                    val size = source.readInt()
                    val list = ArrayList<Shop>(size)
                    for (i in 0 until size) {
                        list.add(Shop.CREATOR.createFromParcel(source))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Brand>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Brand> = Creator()
    }
}
