/*
 * Suspends for the given milliseconds, then returns a message that switches the top-right action.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import kotlinx.coroutines.delay

@Suppress("NAME_SHADOWING")
internal suspend fun changeTopRightActionEffect(
    delay: Long,
    topRightAction: BookingConfirm.TopRightAction
): BookingConfirm.Msg {
    delay(delay)
    return BookingConfirm.Msg.ChangeTopRightAction(topRightAction)
}
