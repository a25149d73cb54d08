/*
 * Carries an engage campaign's id and type between screens as a Parcelable, written and read field
 * by field in the same order.
 */
package com.privovik.squire.screens.engage_campaign.data

import android.os.Parcel
import android.os.Parcelable

data class EngageCampaignDetailsArgs(
    val campaignId: String,
    val campaignType: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EngageCampaignDetailsArgs> {
        override fun createFromParcel(parcel: Parcel): EngageCampaignDetailsArgs {
            return EngageCampaignDetailsArgs(parcel)
        }

        override fun newArray(size: Int): Array<EngageCampaignDetailsArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; swapping either side would mix up
     * id and type, and a null string throws here.
     */
    private constructor(parcel: Parcel) : this(
        campaignId = parcel.readString()!!,
        campaignType = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignId)
        parcel.writeString(campaignType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
