/*
 * Tracks where the user stands on each AgreementPrompt: Pending, Approved or Skipped, with each
 * state wrapping the prompt itself. Each state parcels only its prompt, nesting it through
 * writeParcelable. When a state is written with writeParcelable, its class name is stored, and
 * that class name is what carries the status through a restore.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Each data class overrides prompt, so the prompt is part of that subclass's equals, hashCode and
 * toString.
 */
sealed class AgreementPromptState(open val prompt: AgreementPrompt) : Parcelable {
    data class Approved(override val prompt: AgreementPrompt) : AgreementPromptState(prompt) {

        companion object CREATOR : Parcelable.Creator<Approved> {
            override fun createFromParcel(parcel: Parcel): Approved {
                // This class's loader resolves the nested prompt's class name. checkNotNull turns
                // a null prompt in the parcel into an IllegalStateException.
                return Approved(checkNotNull(parcel.readParcelable(Approved::class.java.classLoader)))
            }

            override fun newArray(size: Int): Array<Approved?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the prompt's class name before its fields, which lets the
            // reader recreate the right AgreementPrompt variant.
            dest.writeParcelable(prompt, flags)
        }
    }

    /**
     * Pending and Skipped parcel exactly like Approved. Only the class name written by the
     * enclosing writer tells them apart.
     */
    data class Pending(override val prompt: AgreementPrompt) : AgreementPromptState(prompt) {

        companion object CREATOR : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                return Pending(checkNotNull(parcel.readParcelable(Pending::class.java.classLoader)))
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(prompt, flags)
        }
    }

    /**
     * Skipped counts as resolved only for prompts whose isRequired is false.
     */
    data class Skipped(override val prompt: AgreementPrompt) : AgreementPromptState(prompt) {

        companion object CREATOR : Parcelable.Creator<Skipped> {
            override fun createFromParcel(parcel: Parcel): Skipped {
                return Skipped(checkNotNull(parcel.readParcelable(Skipped::class.java.classLoader)))
            }

            override fun newArray(size: Int): Array<Skipped?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(prompt, flags)
        }
    }
}
