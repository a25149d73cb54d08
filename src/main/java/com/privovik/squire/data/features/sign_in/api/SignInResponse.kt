/*
 * Holds a sign-in reply body made of a token and a user, where the user has an optional disabled
 * time and a customer, and converts the reply into the SignInInfo type.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.sign_in.SignInInfo

import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class SignInResponse(
    @Json(name = "token")
    val token: String,

    @Json(name = "user")
    val user: AuthUser,
) {
    @JsonClass(generateAdapter = true)
    data class AuthUser(
        @Json(name = "disabledAt")
        val disabledAt: ZonedDateTime?,

        @Json(name = "customer")
        val customer: CustomerResponse,
    )

    /**
     * Copies token and disabledAt unchanged, and converts only the customer, through its own
     * toCustomer.
     */
    fun toSignInInfo() = SignInInfo(
        token = token,
        user = SignInInfo.AuthUser(
            disabledAt = user.disabledAt,
            customer = user.customer.toCustomer()
        )
    )
}
