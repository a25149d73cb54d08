/*
 * Describes the top-level user JSON object, whose required customer field holds the customer's
 * notification settings.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(

    @Json(name = "customer")
    val customer: UserCustomerResponse
)
