/*
 * Pairs a customer id with an email address, both non-null.
 */
package com.privovik.squire.data.features.sign_in

data class AuthCodeEmailInfo(
    val customerId: String,
    val email: String
)
