/*
 * Scales the card view back to full size over 150 ms and suspends until that animation ends; alpha
 * is left unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.widgets.CardBorderLayout

internal suspend fun BookingChooseServiceFragment.selectedServiceViewFadeAndScaleIn(view: CardBorderLayout) {
    view.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(150)
        .apply { start() }
        .awaitAnimatorEnd()
}
