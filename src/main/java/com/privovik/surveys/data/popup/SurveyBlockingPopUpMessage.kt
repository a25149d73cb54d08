/*
 * Wraps a survey type string as a parcelable pop-up message; writeToParcel writes that one string
 * and the CREATOR reads it back in the same order.
 */
package com.privovik.surveys.data.popup

import android.os.Parcel
import android.os.Parcelable

import com.privovik.pop_up_messages.data.PopUpMessage

data class SurveyBlockingPopUpMessage(val surveyType: String) : PopUpMessage {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyBlockingPopUpMessage> = Creator()
    }

    class Creator : Parcelable.Creator<SurveyBlockingPopUpMessage> {
        /**
         * The !! throws if the string read from the parcel is null.
         */
        override fun createFromParcel(parcel: Parcel): SurveyBlockingPopUpMessage = SurveyBlockingPopUpMessage(parcel.readString()!!)

        override fun newArray(size: Int): Array<SurveyBlockingPopUpMessage?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(surveyType)
    }
}
