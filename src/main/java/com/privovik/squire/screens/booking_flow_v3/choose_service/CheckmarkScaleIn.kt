/*
 * Waits 100 ms, then grows the checkmark to full scale and opacity over 150 ms and awaits the end.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.widgets.SquireCheckmarkView
import kotlinx.coroutines.delay

internal suspend fun BookingChooseServiceFragment.checkmarkScaleIn(checkmarkView: SquireCheckmarkView) {
    delay(100)
    // apply keeps the animator, so awaitAnimatorEnd can follow start().
    checkmarkView.animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setDuration(150)
        .apply { start() }
        .awaitAnimatorEnd()
}
