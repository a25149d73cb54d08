/*
 * Converts Stripe CardParams into a StripeCardInfo by casting raw typeDataParams entries and
 * matching the brand code case-insensitively against PaymentCard.Brand, falling back to UNKNOWN.
 */
package com.privovik.common.data.payment.cards

import com.stripe.android.model.CardParams

fun CardParams.toStripeCardInfo(): StripeCardInfo {
    // Any failed cast, such as a missing required key, surfaces as StripeCardParamException.
    try {
        return StripeCardInfo(
            this.typeDataParams["number"] as String,
            this.typeDataParams["exp_month"] as Int,
            this.typeDataParams["exp_year"] as Int,
            this.typeDataParams["cvc"] as String,
            this.typeDataParams["address_zip"] as String?,
            PaymentCard.Brand.values().firstOrNull {
                it.code.equals(other = this.brand.code, ignoreCase = true)
            } ?: PaymentCard.Brand.UNKNOWN
        )
    }
    catch (e: Exception) {
        throw StripeCardParamException(message = "Stripe CardParams is missing some info")
    }
}
