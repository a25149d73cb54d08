/*
 * Models a tip as either a predefined percentage choice or a custom amount with an optional
 * percentage. Both variants carry a Money amount and parcel themselves by hand, storing Money as a
 * Serializable. Each writeToParcel writes its fields in a fixed order, and the matching CREATOR
 * reads them back in that same order.
 */
package com.privovik.squire.data.features.tips

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money

sealed class Tip(open val amount: Money) : Parcelable {

    data class Predefined(val percentage: Int, override val amount: Money) :
        Tip(amount) {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Percentage is written before amount because createFromParcel calls readInt before
            // readSerializable. Swapping these lines would misread the parcel.
            out.writeInt(percentage)
            out.writeSerializable(amount)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Predefined> {
                override fun createFromParcel(p: Parcel) =
                    Predefined(p.readInt(), p.readSerializable() as Money)

                override fun newArray(s: Int) = arrayOfNulls<Predefined>(s)
            }
        }
    }

    data class Custom(override val amount: Money, val percentage: Int? = null) : Tip(amount) {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(amount)
            // A leading 0 marks a missing percentage, 1 a present one
            if (percentage == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(percentage)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Custom> {
                // Kotlin evaluates arguments left to right, so the amount is read first, then the
                // flag, then the percentage only if the flag is not 0. For example, percentage 15
                // is written as amount, 1, 15, and a null percentage as amount, 0.
                override fun createFromParcel(p: Parcel) =
                    Custom(p.readSerializable() as Money, if (p.readInt() == 0) null else p.readInt())

                override fun newArray(s: Int) = arrayOfNulls<Custom>(s)
            }
        }
    }
}
