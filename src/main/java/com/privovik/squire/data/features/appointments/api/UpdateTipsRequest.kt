package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The request body for updating tips.
 */
@JsonClass(generateAdapter = true)
data class UpdateTipsRequest(
  @Json(name = "tips")
  val tips: List<TipChangeBody>,
) {
  @JsonClass(generateAdapter = true)
  data class TipChangeBody(
    /** The tip's id, or null. */
    @Json(name = "id")
    val tipId: String?,

    /** The barber who should receive the tip. */
    @Json(name = "barberId")
    val barberId: String,

    /**
     * The tip amount.
     */
    @Json(name = "amount")
    val amount: Long,

    /**
     * The tip percentage, or null.
     */
    @Json(name = "tipPercentage")
    val tipPercentage: Int?,
  )
}
