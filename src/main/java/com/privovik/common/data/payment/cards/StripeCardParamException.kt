/*
 * Thrown by toStripeCardInfo when a Stripe card parameter cannot be read.
 */
package com.privovik.common.data.payment.cards

class StripeCardParamException(
    override val message: String? = null
    ): Exception()
