/*
 * Describes how complete a customer's profile is, using a status code, the fields still missing
 * and, optionally, the customer record. The nested enums map lowercase wire strings to constants
 * through their @Json names and use Moshi's built-in enum adapter, which throws on any string not
 * listed.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileStateResponse(

    @Json(name = "code")
    val code: Code,

    @Json(name = "missingFields")
    val missingFields: List<MissingField>,

    @Json(name = "customer")
    val customer: CustomerResponse?,
) {

    @JsonClass(generateAdapter = false)
    enum class MissingField {
        @Json(name = "email") EMAIL,
        @Json(name = "lastName") LAST_NAME,
        @Json(name = "phone") PHONE,
    }

    @JsonClass(generateAdapter = false)
    enum class Code {
        @Json(name = "complete") COMPLETE,
        @Json(name = "incomplete") INCOMPLETE,
        @Json(name = "insufficient") INSUFFICIENT,
    }
}
