/*
 * Wraps a Campaign as a parcelable pop-up message by handing both directions to Campaign's own
 * parceling, so no extra fields are written around it.
 */
package com.privovik.surveys.data.popup

import android.os.Parcel
import android.os.Parcelable

import com.privovik.pop_up_messages.data.PopUpMessage
import com.privovik.surveys.data.Campaign

data class SurveyCampaignPopUpMessage(val campaign: Campaign) : PopUpMessage {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyCampaignPopUpMessage> = Creator()
    }

    class Creator : Parcelable.Creator<SurveyCampaignPopUpMessage> {
        /**
         * Reads with Campaign.CREATOR from the current parcel position, so the bytes must match
         * what campaign.writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel): SurveyCampaignPopUpMessage = SurveyCampaignPopUpMessage(Campaign.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SurveyCampaignPopUpMessage?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        campaign.writeToParcel(out, flags)
    }
}
