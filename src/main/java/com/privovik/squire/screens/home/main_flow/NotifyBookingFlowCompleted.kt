package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.android.screens.SimpleScreenFactory
import kotlinx.coroutines.delay
import navigation.PermissionsFragmentScreen

/**
 * Notifies that the booking flow completed, and then asks how the customer likes the app (the
 * review prompt, over the screens) unless that is not to be asked.
 */
internal suspend fun HomeMainFlow.Deps.notifyBookingFlowCompleted() {
    // The flag is set only after this 600 ms pause, keeping the previous state until then.
    delay(600L)
    inAppReviewHelper.setBookingFlowState(
        inAppReviewHelper.bookingFlowState.copy(isBookingFlowHappenedInCurrentSession = true)
    )
    if (inAppReviewHelper.shouldAskForReview) {
        flowRouter.navigateTo(PermissionsFragmentScreen("FlagshipReviewPromptFragment", SimpleScreenFactory(15)), false)
    }
}
