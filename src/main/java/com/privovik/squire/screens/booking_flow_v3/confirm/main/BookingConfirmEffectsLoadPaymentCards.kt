/*
 * Turns each emission of the customer's payment-cards flow into its own PaymentCardsResult
 * message.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("NAME_SHADOWING")
internal suspend fun BookingConfirm.Deps.loadPaymentCardsEffect(customerId: String): Flow<BookingConfirm.Msg> =
    customersRepository.getPaymentCards(customerId).map {
        BookingConfirm.Msg.PaymentCardsResult(it)
    }
