package com.privovik.common.utils

import android.util.Patterns

/**
 * True for a phone number written as E.164: a plus, then up to fifteen digits, the first not 0.
 * Null or blank is not.
 */
fun String?.isPhoneNumberInE164Format(): Boolean =
    this != null && Regex("^\\+[1-9]\\d{1,14}$").matches(this)

/** True for an address that the platform's email pattern accepts. Null or blank is not. */
fun String?.isEmailCorrect(): Boolean =
    !this.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
