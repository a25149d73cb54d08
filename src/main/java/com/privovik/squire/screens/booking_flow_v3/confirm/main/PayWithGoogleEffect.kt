/*
 * Asks the Google Pay service from deps to start a payment request.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

internal fun payWithGoogle(deps: BookingConfirm.Deps) {
    deps.googlePayService.requestPayment()
}
