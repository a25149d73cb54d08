/*
 * Tokenizes card parameters and wraps the outcome in a StripeCardTokenResult message, using
 * payFacRepository instead when the payment feature is enabled.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import com.stripe.android.model.CardParams

suspend fun CardEntry.Deps.createCardToken(
    params: CardParams
): CardEntry.Msg.StripeCardTokenResult = CardEntry.Msg.StripeCardTokenResult(
    if (paymentsRepository.isPaymentFeatureEnabled()) {
        paymentsRepository.payFacRepository.createCardTokenStripe(params = params)
    }
    else {
        paymentsRepository.createCardTokenStripe(params = params)
    }
)
