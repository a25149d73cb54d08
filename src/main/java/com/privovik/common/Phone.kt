/*
 * Turns loosely typed phone strings into libphonenumber PhoneNumber objects and writes them back
 * in E.164 form.
 */
package com.privovik.common

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import logging.BookingLogger

fun PhoneNumber.formatE164() = PhoneNumberUtil.getInstance().format(this, PhoneNumberUtil.PhoneNumberFormat.E164)

fun parsePhone(phone: String?): PhoneNumber? {
    if (phone.isNullOrBlank()) {
        return null
    } else {
        // Parsing uses no default region, so the digits must start with the country code; a
        // leading "+" is added when it is absent, e.g. "44 20" becomes "+44 20".
        val fixedPlus = if (!phone.startsWith("+")) {
            "+" + phone
        } else phone
        // Spaces and hyphens are removed; any other characters go to the parser unchanged.
        val fixedPhone = fixedPlus.replace("[ -]".toRegex(), "")
        return try {
            val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
            val phoneNumber = phoneUtil.parse(fixedPhone, null)
            // The parsed leading zero flag is kept, so formatE164 writes the national number in full.
            phoneNumber
        } catch (e: NumberParseException) {
            BookingLogger.logException(e, "number parsing error of: $phone")
            null
        }
    }
}
