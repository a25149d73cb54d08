/*
 * Moves to the booking confirmation screen for the given BookingInfo, and sends the cart
 * ParentProcessing(true) before the navigation and ParentProcessing(false) after it.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.android.screens.FragmentArgsFactory
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import kotlinx.coroutines.delay
import navigation.PermissionsFragmentScreen

internal suspend fun navigateToConfirmationScreen(
    deps: Deps,
    info: BookingInfo
) {
    deps.cartInputs.flow.emit(BookingCart.Input.ParentProcessing(true))
    // Waits one second after the cart receives ParentProcessing(true) and before navigation
    // starts.
    delay(1000)

    deps.router.navigateTo(
        PermissionsFragmentScreen(
            fragmentCreator = FragmentArgsFactory(BookingConfirmArgs(info), 7)
        ),
        addToBackStack = false
    )

    // Another 300 ms pass after navigateTo before the cart receives ParentProcessing(false).
    delay(300)
    deps.cartInputs.flow.emit(BookingCart.Input.ParentProcessing(false))
}
