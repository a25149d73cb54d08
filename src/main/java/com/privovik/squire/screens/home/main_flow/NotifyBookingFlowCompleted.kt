package com.privovik.squire.screens.home.main_flow

import kotlinx.coroutines.delay

/**
 * Notifies that the booking flow completed.
 */
internal suspend fun HomeMainFlow.Deps.notifyBookingFlowCompleted() {
    // The flag is set only after this 600 ms pause, keeping the previous state until then.
    delay(600L)
    inAppReviewHelper.setBookingFlowState(
        inAppReviewHelper.bookingFlowState.copy(isBookingFlowHappenedInCurrentSession = true)
    )
}
