/*
 * Creates a cart when the selection has no cart id and updates the existing one otherwise. Both
 * calls pass the current customer's id, if any, and the selected order's waiting-list flag.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.cart.toCartRequest
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

internal suspend fun performCartRequest(info: BookingInfo, deps: BookingFlow.Deps) : Try<*> {
    val selection = info.orderSelection
    // The selection must already hold a shop; a null shop throws here.
    val shop = selection.shop!!
    val customerId = deps.currentCustomerRepository.getCurrentCustomer()?.id
    val request = info.toCartRequest(customerId, false)
    val cartId = selection.cartId
    val isWaitingList = selection.selectedOrder?.isWaitingList ?: false
    return when (cartId == null) {
        false -> deps.cartRepository.updateCart(shop.id, cartId, request, isWaitingList)
        true -> deps.cartRepository.createCart(shop.id, request, isWaitingList)
    }
}
