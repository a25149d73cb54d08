/*
 * Saves a card for a customer in two dependent steps: it tokenizes through the same flag-selected
 * repository as createCardToken, then attaches the token, and reports the combined outcome as one
 * CreateCardResult.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import com.privovik.common.trymonad.Try
import com.stripe.android.model.CardParams

suspend fun CardEntry.Deps.createPaymentCard(
    customerId: String,
    makeDefault: Boolean,
    params: CardParams
): CardEntry.Msg.CreateCardResult {
    // Tokenize the card first, then attach the token to the customer.
    val cardTokenTry = if (paymentsRepository.isPaymentFeatureEnabled()) {
        paymentsRepository.payFacRepository.createCardTokenStripe(params = params)
    }
    else {
        paymentsRepository.createCardTokenStripe(params = params)
    }

    // A tokenization failure short-circuits, so createPaymentCard is never called and the token
    // error is rewrapped unchanged.
    val trySuccess = when (cardTokenTry) {
        is Try.Success -> {
            customersRepository.createPaymentCard(
                customerId = customerId,
                cardToken = cardTokenTry.value,
                isDefault = makeDefault
            )
        }
        is Try.Failure -> Try.Failure(cardTokenTry.error)
    }

    return CardEntry.Msg.CreateCardResult(
        resultTry = trySuccess
    )
}
