/*
 * Pairs a customer id with a phone string, both non-null.
 */
package com.privovik.squire.data.features.sign_in

data class AuthCodePhoneInfo(
    val customerId: String,
    val phone: String
)
