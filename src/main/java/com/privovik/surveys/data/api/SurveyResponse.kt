/*
 * Wraps the campaign payload, which may be null or absent.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurveyResponse(
    @Json(name = "campaign") val campaign: CampaignResponse?
)
