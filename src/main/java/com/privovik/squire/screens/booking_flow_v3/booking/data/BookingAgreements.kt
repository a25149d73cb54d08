/*
 * Holds the consent configuration together with the state of each booking agreement prompt, and
 * derives whether every prompt is settled. resolved and prompts are computed once, at
 * construction, from promptsStates. A change in states therefore needs a new instance, which
 * withPromptsStates builds while keeping the config. Parceling writes the config, then a presence
 * flag, the size and each state, and createFromParcel reads them back in that exact order. equals
 * and hashCode compare only config and promptsStates, since the other fields follow from them.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.consent.ConsentConfig

class BookingAgreements(
    val config: ConsentConfig,
    val promptsStates: List<AgreementPromptState>?
) : Parcelable {
    /**
     * True only when every state is Approved, or is Skipped for a prompt that is not required. A
     * null list gives false, and an empty list gives true. Example: [Approved(MinimumAge),
     * Skipped(ConsentEmail)] is true, but [Skipped(CancellationPolicy)] is false because that
     * prompt is required.
     */
    val resolved: Boolean = promptsStates?.all { promptState ->
        promptState is AgreementPromptState.Approved ||
                (promptState is AgreementPromptState.Skipped && !promptState.prompt.isRequired)
    } ?: false

    /**
     * Null when promptsStates is null; otherwise the prompts in the same order as their states.
     */
    val prompts = promptsStates?.map { it.prompt }

    companion object CREATOR : Parcelable.Creator<BookingAgreements> {
        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun withPromptsStates(
            bookingAgreement: BookingAgreements,
            promptStates: List<AgreementPromptState>?
        ): BookingAgreements {
            return BookingAgreements(
                config = bookingAgreement.config,
                promptsStates = promptStates
            )
        }

        /**
         * The config is read directly, with no class name, to match writeToParcel, which calls
         * config.writeToParcel directly.
         */
        override fun createFromParcel(parcel: Parcel): BookingAgreements {
            val config = ConsentConfig.CREATOR.createFromParcel(parcel)
            // A zero flag stands for a null list; otherwise the size and the elements follow
            val promptsStates = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The capacity is preallocated to the size that writeToParcel wrote.
                val list = ArrayList<AgreementPromptState>(size)
                for (index in 0 until size) {
                    // The non-null assertion throws NullPointerException if an element comes back
                    // null.
                    list.add(parcel.readParcelable<AgreementPromptState>(BookingAgreements::class.java.classLoader)!!)
                }
                list
            }
            return BookingAgreements(
                config = config,
                promptsStates = promptsStates
            )
        }

        override fun newArray(size: Int): Array<BookingAgreements?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        config.writeToParcel(parcel, flags)
        // Flag 0 marks a null list and 1 a present one, so null and empty stay distinct after a
        // restore. An empty list writes 1 and then size 0.
        if (promptsStates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promptsStates.size)
            for (promptState in promptsStates) {
                // writeParcelable stores each state's class name, so the reader can tell Approved,
                // Pending and Skipped apart.
                parcel.writeParcelable(promptState, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingAgreements) return false

        if (config != other.config) return false
        // List equality relies on the data-class equals of each state and of its prompt.
        if (promptsStates != other.promptsStates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = config.hashCode()
        // A null list contributes 0 to the hash.
        result = 31 * result + (promptsStates?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BookingAgreements(config=$config, promptsStates=$promptsStates)"
    }
}
