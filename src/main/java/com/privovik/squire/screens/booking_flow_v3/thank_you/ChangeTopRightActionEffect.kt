/*
 * Waits durationMs, then returns a message asking the screen to switch its top-right action;
 * cancelling the coroutine during the wait yields no message.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import kotlinx.coroutines.delay

class ChangeTopRightActionEffect(
    private val durationMs: Long,
    private val action: BookingThankYou.State.TopRightAction
) {

    suspend operator fun invoke(deps: BookingThankYou.Deps): BookingThankYou.Msg {
        delay(durationMs)
        return BookingThankYou.Msg.ChangeTopRightAction(action)
    }
}
