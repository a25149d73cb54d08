/*
 * Holds a sign-up reply body of a token and a user that carries only a customer, and both are
 * required and non-null when read through Moshi.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.privovik.squire.data.features.customers.api.CustomerResponse

@JsonClass(generateAdapter = true)
data class SignUpResponse(
    @Json(name = "token")
    val token: String,

    @Json(name = "user")
    val user: AuthUser,
) {
    @JsonClass(generateAdapter = true)
    data class AuthUser(
        @Json(name = "customer")
        val customer: CustomerResponse,
    )
}
