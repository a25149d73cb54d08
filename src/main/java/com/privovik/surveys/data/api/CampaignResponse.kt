/*
 * Describes the JSON shape of a campaign for Moshi: a campaign holds a survey, which holds
 * questions, and each key name is fixed by @Json. Only the question's JSON key "type" differs from
 * its property name, typeAsString.
 */
package com.privovik.surveys.data.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignResponse(
    @Json(name = "id") val id: String,
    @Json(name = "userCampaignId") val userCampaignId: String,
    @Json(name = "survey") val survey: Survey
) {
    @JsonClass(generateAdapter = true)
    data class Survey(
        @Json(name = "name") val name: String,
        @Json(name = "questions") val questions: List<Question>
    ) {
        @Keep
        @JsonClass(generateAdapter = true)
        data class Question(
            @Json(name = "id") val id: String,
            @Json(name = "question") val question: String,
            @Json(name = "answer") val answer: String?,
            @Json(name = "type") val typeAsString: String,
            @Json(name = "required") val required: Boolean,
            @Json(name = "hints") val hints: List<String> = emptyList()
        )
    }
}
