/*
 * Holds a required customer id with phoneLast4 and email, each nullable.
 */
package com.privovik.squire.data.features.sign_in

data class AuthCodeUsernameInfo(
    val customerId: String,
    val phoneLast4: String?,
    val email: String?
)
