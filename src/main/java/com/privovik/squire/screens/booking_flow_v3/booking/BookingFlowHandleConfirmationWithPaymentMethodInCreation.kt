/*
 * Maps the booking flow's dependencies to their payment method creation action, returning
 * deps.paymentMethodCreation unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

private class BookingFlowHandleConfirmationWithPaymentMethodInCreation :
    Function1<BookingFlow.Deps, PaymentMethodAction> {

    override fun invoke(deps: BookingFlow.Deps) = deps.paymentMethodCreation
}
