package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body for the required-information update: the name parts and the two answers the shop asks for.
 */
@JsonClass(generateAdapter = true)
data class UpdateCustomerRequiredInformationRequest(
        @Json(name = "firstName") val firstName: String,
        @Json(name = "lastName") val lastName: String,
        @Json(name = "firstAdditionalInfo") val firstAdditionalInfo: String,
        @Json(name = "secondAdditionalInfo") val secondAdditionalInfo: String
)
