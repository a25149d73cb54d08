/*
 * Request body that sends a user campaign's answered questions; platform defaults to "android"
 * when omitted, and @Keep keeps the class through shrinking.
 */
package com.privovik.surveys.data.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class QuestionResponseBody(
    @Json(name = "userCampaignId") val userCampaignId: String,
    @Json(name = "userId") val userId: String,
    @Json(name = "answers") val answers: List<CampaignResponse.Survey.Question>,
    @Json(name = "platform") val platform: String = "android"
)
