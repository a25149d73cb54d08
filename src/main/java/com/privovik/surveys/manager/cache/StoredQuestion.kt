/*
 * Holds one cached batch of survey questions with its campaign id; its adapter requires both JSON
 * fields.
 */
package com.privovik.surveys.manager.cache

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.surveys.data.api.CampaignResponse

@JsonClass(generateAdapter = true)
data class StoredQuestion(
    @Json(name = "userCampaignId")
    val userCampaignId: String,
    @Json(name = "questions")
    val questions: List<CampaignResponse.Survey.Question>
)
