/*
 * Bundles a campaign's id and per-user campaign id with its Survey as a Parcelable value.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order: two
 * strings, then the survey written inline by its own parcel code.
 */
package com.privovik.surveys.data

import android.os.Parcel
import android.os.Parcelable

class Campaign(
    val id: String,
    val userCampaignId: String,
    val survey: Survey,
) : Parcelable {

    override fun toString(): String =
        "Campaign(id=$id, userCampaignId=$userCampaignId, survey=$survey)"

    override fun describeContents() = 0

    /**
     * Two campaigns are equal only when id, userCampaignId and survey all match, and hashCode
     * mixes those same three fields so that equal campaigns hash alike.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Campaign -> false
        id != other.id -> false
        userCampaignId != other.userCampaignId -> false
        survey != other.survey -> false
        else -> true
    }

    override fun hashCode(): Int = survey.hashCode() +
            31 * (userCampaignId.hashCode() +
            31 * id.hashCode())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(userCampaignId)
        survey.writeToParcel(out, flags)
    }

    /**
     * Naming the companion CREATOR gives Campaign the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Campaign> {

        override fun createFromParcel(parcel: Parcel): Campaign =
            Campaign(
                id = parcel.readString()!!,
                userCampaignId = parcel.readString()!!,
                survey = Survey.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)

    }
}
