package com.privovik.squire.screens.review.data

import com.google.android.play.core.review.ReviewManager
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.external.EmailCreator
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.screens.review.InAppReviewHeadless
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
    private val reviewManager: ReviewManager,
    private val activityWatcher: CurrentActivityWatcher,
    private val store: InAppReviewStore,
) {

    /** Starts Google Play's review over the activity on screen. */
    @JvmField
    val appReviewLauncher = AppReviewLauncher {
        activityWatcher.callWithActivity { activity ->
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) reviewManager.launchReviewFlow(activity, task.result)
            }
        }
    }

    fun interface AppReviewLauncher {
        fun launch()
    }

    /** The customer loves the app: the prompt is not asked again. */
    fun finish() {
        store.markLoveItClicked()
    }
}
