/*
 * Describes the JSON body for sign-up: the required name, phone and email fields plus a nested
 * user object holding the login credentials.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpRequest(
    @Json(name = "user")
    val user: SignupUser,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "email")
    val email: String,
) {
    /**
     * kind defaults to 0 when a caller leaves it out.
     */
    @JsonClass(generateAdapter = true)
    data class SignupUser(
        @Json(name = "username")
        val username: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "kind")
        val kind: Int = 0,
    )
}
