/*
 * Models the agreement prompts shown during booking as a closed set of four Parcelable variants.
 * Each variant carries the data its prompt needs and uses isRequired to declare whether the prompt
 * must be accepted: MinimumAge and CancellationPolicy are required, and the two consent prompts
 * are not. Each variant writes its single field in writeToParcel, and its CREATOR companion reads
 * that field back, so the writer and the reader must change together.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.time.ShopDateTime

sealed class AgreementPrompt : Parcelable {
    /**
     * Decides whether a prompt may be skipped. BookingAgreements treats a skipped prompt as
     * resolved only when this is false.
     */
    abstract val isRequired: Boolean

    /**
     * The age defaults to 21 when no argument is given. Parceling writes the actual value, so a
     * restored instance keeps the age it was created with.
     */
    data class MinimumAge(val minimumAge: Int = 21) : AgreementPrompt() {
        /**
         * This is a stored field set to true, while the consent prompts use a getter; both forms
         * give a constant for every instance.
         */
        override val isRequired: Boolean = true

        companion object CREATOR : Parcelable.Creator<MinimumAge> {
            override fun createFromParcel(parcel: Parcel): MinimumAge {
                // Reads back the single int that writeToParcel wrote.
                return MinimumAge(parcel.readInt())
            }

            override fun newArray(size: Int): Array<MinimumAge?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minimumAge)
        }
    }

    data class ConsentEmail(val shopName: String) : AgreementPrompt() {
        override val isRequired: Boolean
            get() = false

        companion object CREATOR : Parcelable.Creator<ConsentEmail> {
            override fun createFromParcel(parcel: Parcel): ConsentEmail {
                // checkNotNull throws IllegalStateException if the parcel holds a null string, so
                // a restored shopName is never null.
                return ConsentEmail(checkNotNull(parcel.readString()))
            }

            override fun newArray(size: Int): Array<ConsentEmail?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(shopName)
        }
    }

    data class ConsentPhone(val shopName: String) : AgreementPrompt() {
        override val isRequired: Boolean
            get() = false

        companion object CREATOR : Parcelable.Creator<ConsentPhone> {
            override fun createFromParcel(parcel: Parcel): ConsentPhone {
                return ConsentPhone(checkNotNull(parcel.readString()))
            }

            override fun newArray(size: Int): Array<ConsentPhone?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(shopName)
        }
    }

    data class CancellationPolicy(val lastCancellationTime: ShopDateTime?) : AgreementPrompt() {
        override val isRequired: Boolean = true

        companion object CREATOR : Parcelable.Creator<CancellationPolicy> {
            override fun createFromParcel(parcel: Parcel): CancellationPolicy {
                // The time may be null. A null written by writeSerializable is read back as null,
                // and the cast to a nullable type keeps it.
                return CancellationPolicy(parcel.readSerializable() as ShopDateTime?)
            }

            override fun newArray(size: Int): Array<CancellationPolicy?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeSerializable takes a Serializable, so this compiles only because ShopDateTime
            // is Serializable.
            dest.writeSerializable(lastCancellationTime)
        }
    }
}
