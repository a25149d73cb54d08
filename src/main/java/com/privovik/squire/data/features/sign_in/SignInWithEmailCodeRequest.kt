/*
 * Describes the JSON body for signing in with an email verification token, using the key names
 * given in each @Json annotation.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * customerId and emailVerificationToken are required, and the four contact and name fields default
 * to null when omitted.
 */
@JsonClass(generateAdapter = true)
data class SignInWithEmailCodeRequest(
    @Json(name = "customerId")
    val customerId: String,
    @Json(name = "emailVerificationToken")
    val emailVerificationToken: String,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
    @Json(name = "lastName")
    val lastName: String? = null,
    @Json(name = "firstName")
    val firstName: String? = null
)
