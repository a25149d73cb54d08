/*
 * Request body carrying a single status string; @Keep keeps it through shrinking.
 */
package com.privovik.surveys.data.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SurveyStatusUpdateBody(@Json(name = "status") val status: String)
