package com.privovik.squire.screens.review.data

import com.google.android.play.core.review.ReviewManager
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.external.EmailCreator
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.screens.review.InAppReviewHeadless
import java.time.LocalDate
import javax.inject.Inject

/**
 * What the review prompt's effects act with: analytics, the in-app review inputs, Google Play's
 * review, the current customer and the mail app.
 */
class InAppReviewHelper @Inject constructor(
    @JvmField val analytics: AnalyticsService,
    @JvmField val headlessInput: InAppReviewHeadless.Inputs,
    @JvmField val customerRepository: CurrentCustomerV3Repository,
    @JvmField val emailCreator: EmailCreator,
    val reviewManager: ReviewManager,
    private val activityWatcher: CurrentActivityWatcher,
    private val store: InAppReviewStore,
) {

    /**
     * Starts Google Play's review over the activity on screen; [ReviewRequestListener] launches it
     * and reports the pop-up dismissed when it is done.
     */
    @JvmField
    val appReviewLauncher = AppReviewLauncher {
        activityWatcher.callWithActivity { activity ->
            reviewManager.requestReviewFlow().addOnCompleteListener(ReviewRequestListener(this, activity))
        }
    }

    fun interface AppReviewLauncher {
        fun launch()
    }

    /** Whether a booking was completed since the app started. */
    data class BookingFlowState(val isBookingFlowHappenedInCurrentSession: Boolean = false)

    @Volatile
    private var currentBookingFlowState = BookingFlowState()

    val bookingFlowState: BookingFlowState
        get() = currentBookingFlowState

    fun setBookingFlowState(state: BookingFlowState) {
        currentBookingFlowState = state
    }

    /** A booking was completed in this session and the customer hasn't said they love the app. */
    val shouldAskForReview: Boolean
        get() = currentBookingFlowState.isBookingFlowHappenedInCurrentSession && !store.isLoveItClicked()

    /** The day the NPS survey was last shown, kept in the store. */
    val lastNpsShowingDate = LastNpsShowingDate()

    inner class LastNpsShowingDate {
        fun get(): LocalDate = store.getLastNpsShowingDate()

        fun set(date: LocalDate) = store.setLastNpsShowingDate(date)
    }

    /** The customer loves the app: the prompt is not asked again. */
    fun finish() {
        store.markLoveItClicked()
    }
}
