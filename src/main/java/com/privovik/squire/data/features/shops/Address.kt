/*
 * Holds a postal address, renders it as several display strings, and lets Android carry it between
 * components in a Parcel. writeToParcel writes the five fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so both must change together. The
 * Parcel machinery looks up the CREATOR field in the companion to rebuild instances. equals and
 * hashCode compare all five fields, so two addresses with identical text are interchangeable as
 * map keys.
 */
package com.privovik.squire.data.features.shops

import android.os.Parcel
import android.os.Parcelable

class Address(
    val street: String?,
    val street2: String?,
    val city: String,
    val state: String,
    val zip: String,
) : Parcelable {

    /**
     * For "Austin" and "TX" this gives "Austin, TX"; a blank city drops the comma and yields just
     * the state.
     */
    val cityState: String
        get() = if (city.isNotBlank()) "$city, $state" else "$state"

    val streetAndCity: String
        get() = if (street.isNullOrBlank()) city else "$street, $city"

    val formattedAddress: String
        get() = """
      $street${if (street2.isNullOrBlank()) "" else " $street2"},
      $city, $state $zip
       """.trimIndent()

    /**
     * Each part is appended only when non-blank, but city, state and zip each carry their own
     * leading separator. With no street, city "Austin", state "TX" and zip "78701", the result is
     * ", Austin, TX 78701".
     */
    override fun toString() = buildString {
        if (!street.isNullOrBlank()) append(street)
        if (!street2.isNullOrBlank()) append(" $street2")
        if (city.isNotBlank()) append(", $city")
        if (state.isNotBlank()) append(", $state")
        if (zip.isNotBlank()) append(" $zip")
    }

    override fun hashCode(): Int {
        var result = street?.hashCode() ?: 0
        result = 31 * result + (street2?.hashCode() ?: 0)
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + zip.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false
        if (street != other.street) return false
        if (street2 != other.street2) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (zip != other.zip) return false
        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(street)
        out.writeString(street2)
        out.writeString(city)
        out.writeString(state)
        out.writeString(zip)
    }

    class Creator : Parcelable.Creator<Address> {
        override fun createFromParcel(source: Parcel): Address {
            return Address(
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Address>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
