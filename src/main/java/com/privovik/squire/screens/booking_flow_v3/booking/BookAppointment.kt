/*
 * Places a booking from the flow's BookingInfo and turns the outcome into a BookingFlow.Msg. It
 * first attaches the current customer to the cart, then either adds the selection to a waiting
 * list or checks the cart out, depending on the type of the selected order's time info. Each path
 * reports progress through BookingFlow.Effects and records consent after a success. Most failures
 * are thrown into a single catch block that produces a failed BookingOrderResult.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.features.cart.toBookedOrder
import com.privovik.squire.data.features.cart.toCartRequest
import com.privovik.squire.data.features.cart.toCheckoutRequest
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.mappers.AppointmentRequestMapper

import logging.BookingLogger


/**
 * Any Exception raised inside the try becomes a BookingOrderResult holding Try.Failure instead of
 * propagating to the caller.
 */
internal suspend fun BookingInfo.bookAppointment(deps: BookingFlow.Deps): BookingFlow.Msg {
    val selection = this.selection
    val agreements = this.agreements
    return try {
        // Determine if we should do a Waiting List booking or not
        val shouldDoWaitingListBooking = selection.selectedOrder?.isWaitingList == true
        // onBookingStarted runs before the shop and cartId checks, so a missing shop or cart still
        // reports a start, followed by onBookingFailed from the catch block.
        BookingFlow.Effects.onBookingStarted(bookingInfo = this)
        val shop = selection.shop ?: throw NullPointerException("shop must not be null")
        val shopId = shop.id
        val cartId = selection.cartId ?: throw NullPointerException("cartId must not be null")
        val customer = deps.currentCustomerRepository.getCurrentCustomer()
        // A null customer gives a null id, which is still passed to both toCartRequest and
        // toCheckoutRequest.
        val bookingCustomerId = customer?.id
        // Add the customer ID to the cart
        val addCustomersToCartResult =
            deps.cartRepository.updateCart(
                shopId = shopId,
                cartId = cartId,
                request = toCartRequest(bookingCustomerId, true),
                foundMissedAppointments = shouldDoWaitingListBooking,
            )
        // Assert success with getOrThrow() so we can jump straight into the catch-all below
        addCustomersToCartResult.getOrThrow()
        val timeInfo = selection.selectedOrder?.timeInfo
        // The branch is picked by the runtime type of timeInfo, not by shouldDoWaitingListBooking,
        // which only feeds the foundMissedAppointments flag above; a null selectedOrder leads to
        // checkout.
        if (timeInfo is BookingOrderSelection.SelectedTimeInfo.WaitingList) {
            val requestBody = AppointmentRequestMapper.createAddToWaitingListRequest(this)
            val waitingListResult = deps.waitingListsRepository.addToWaitingList(request = requestBody)
            // Unlike checkout, a waiting-list Failure is not thrown, so it skips the "booking
            // failed" log and returns the repository's own Try.Failure after onBookingFailed.
            when (waitingListResult) {
                is Try.Success -> {
                    val waitingList = waitingListResult.value
                    // Consent runs only after success. If consent throws, it is logged and the
                    // success is kept.
                    BookingFlow.Effects.onBookingSucceeded(bookingInfo = this)
                    // we have a booking, so we'll do the consent right away...
                    try {
                        // The null checks on shop and agreements sit inside the inner try, so
                        // missing agreements only produce a log entry, never a failed booking.
                        BookingFlow.Effects.consent(
                            consentRepository = deps.consentV3Repository,
                            shop = selection.shop ?: throw NullPointerException("shop must not be null"),
                            agreements = agreements ?: throw NullPointerException("agreements must not be null"),
                            paymentDetails = waitingList.payingCustomer,
                        )
                    } catch (e: Exception) {
                        BookingLogger.d("consent failed", e)
                    }
                }

                is Try.Failure -> {
                    BookingFlow.Effects.onBookingFailed(bookingInfo = this)
                }
            }
            BookingFlow.Msg.BookingOrderResult(result = waitingListResult)
        } else {
            val checkoutRequest = toCheckoutRequest(this, bookingCustomerId)
            // getOrThrow turns a checkout failure into an exception, so it reaches the outer catch
            // to be logged, reported and wrapped; the also block runs only on success.
            val bookedOrder = deps.cartRepository.checkout(
                shopId = shopId,
                cartId = cartId,
                cartCheckoutRequest = checkoutRequest,
            )
                .map { response -> response.toBookedOrder() }
                .getOrThrow()
                .also {
                    // all done!
                    BookingFlow.Effects.onBookingSucceeded(bookingInfo = this)
                    // we have a booking, so we'll do the consent right away...
                    try {
                        // Same consent step as the waiting-list path, using the booked order's
                        // payingCustomer.
                        BookingFlow.Effects.consent(
                            consentRepository = deps.consentV3Repository,
                            shop = selection.shop ?: throw NullPointerException("shop must not be null"),
                            agreements = agreements ?: throw NullPointerException("agreements must not be null"),
                            paymentDetails = it.payingCustomer,
                        )
                    } catch (e: Exception) {
                        BookingLogger.d("consent failed", e)
                    }
                }
            // bookedOrder is already unwrapped by getOrThrow, so it is wrapped in Try.Success
            // again for the result message.
            BookingFlow.Msg.BookingOrderResult(result = Try.Success(bookedOrder))
        }
    } catch (e: Exception) {
        BookingLogger.d("booking failed", e)
        BookingFlow.Effects.onBookingFailed(bookingInfo = this)
        BookingFlow.Msg.BookingOrderResult(result = Try.Failure(e))
    }
}
