/*
 * Parcelable model of a deep-link promo and its rules. writeToParcel writes fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order. The nested Rule writes
 * its end date and kind into the same stream. Enums are stored by constant name and restored with
 * valueOf.
 */
package com.privovik.squire.data.features.cart

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.cart.api.PromoResponse

data class DeepLinkPromo(
    val id: String,
    val code: String,
    val value: Long,
    val kind: PromoResponse.Kind,
    val rules: List<Rule>,
    val isBrandPromo: Boolean
) : Parcelable {

    data class Rule(
        val endDate: ShopDateTime?,
        val kind: PromoResponse.Rule.Kind
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The end date may be null; it is written as a serializable and cast back to
            // ShopDateTime? on read.
            dest.writeSerializable(endDate)
            dest.writeString(kind.name)
        }

        override fun equals(other: Any?): Boolean =
            if (this === other) true else if(other !is Rule) false else endDate == other.endDate && kind == other.kind

        companion object CREATOR : Parcelable.Creator<Rule> {
            /**
             * Reads endDate then kind in write order; valueOf throws if the stored name is not a
             * current Kind constant.
             */
            override fun createFromParcel(parcel: Parcel) =
                Rule(
                    endDate = parcel.readSerializable() as ShopDateTime?,
                    kind = PromoResponse.Rule.Kind.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<Rule?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(code)
        dest.writeLong(value)
        dest.writeString(kind.name)
        // size first, then each rule inline without per-item markers
        dest.writeInt(rules.size)
        // Each rule writes straight into this parcel, so reading must call Rule.CREATOR exactly
        // rules.size times before the brand flag; for two rules the stream holds 2, date, kind,
        // date, kind.
        rules.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if(isBrandPromo) 1 else 0)
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) true else {
            if (other !is DeepLinkPromo) false else {
                id == other.id && code == other.code && value == other.value && kind == other.kind && rules == other.rules && isBrandPromo == other.isBrandPromo
            }
        }

    companion object CREATOR : Parcelable.Creator<DeepLinkPromo> {
        /**
         * Reads id, code, value, kind, rule count, rules and brand flag in the order writeToParcel
         * wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = DeepLinkPromo(
            id = parcel.readString()!!,
            code = parcel.readString()!!,
            value = parcel.readLong(),
            kind = PromoResponse.Kind.valueOf(parcel.readString()!!),
            rules = parcel.readInt().let { size ->
                ArrayList<Rule>(size).also { list ->
                    repeat(size) { list.add(Rule.CREATOR.createFromParcel(parcel)) }
                }
            },
            isBrandPromo = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DeepLinkPromo?> = arrayOfNulls(size)
    }
}
