/*
 * Sends the booking's cart to the cart repository and copies the returned price information into
 * the booking info. The order selection must hold a shop and a cart ID.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import android.os.SystemClock
import com.privovik.squire.data.features.cart.toCartRequest
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlinx.coroutines.delay

/**
 * Minimum total run time when withMinDelay is set.
 */
private const val MinDelayMs: Long = 1_500

internal suspend fun refreshCart(
    info: BookingInfo,
    withMinDelay: Boolean,
    deps: BookingConfirm.Deps,
): BookingConfirm.Msg.BookingInfoResult {
    val startMs = SystemClock.elapsedRealtime()
    val selection = info.orderSelection
    val shop = selection.shop!!
    val cartId = selection.cartId!!
    val customer = deps.currentCustomerRepository.getCurrentCustomer()
    // The customer ID is null when there is no current customer.
    val cartRequest = info.toCartRequest(customer?.id, false)

    val result = deps.cartRepository.updateCart(
        shopId = shop.id,
        cartId = cartId,
        request = cartRequest,
        foundMissedAppointments = selection.selectedOrder?.isWaitingList ?: false,
    ).map { cart -> info.copy(priceInformation = cart.priceInformation) }

    if (withMinDelay) {
        // A call that took 400 ms waits another 1,100 ms; one that took 2,000 ms gives a negative
        // remainder and delay returns at once.
        val elapsed = SystemClock.elapsedRealtime() - startMs
        val remaining = MinDelayMs - elapsed
        delay(remaining)
    }

    return BookingConfirm.Msg.BookingInfoResult(result)
}
