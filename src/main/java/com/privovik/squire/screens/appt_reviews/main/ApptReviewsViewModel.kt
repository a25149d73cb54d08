/*
 * Builds the appointment reviews screen's starting state from the injected deps and passes it,
 * with the restore and update functions, to the base view model. The starting state holds the
 * text-review feature flag, the review items from the args, a third value of 0 and a display mode.
 */
package com.privovik.squire.screens.appt_reviews.main

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import javax.inject.Inject

class ApptReviewsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: ApptReviews.Deps
) : EffektViewModel<ApptReviews.State, ApptReviews.Msg, ApptReviews.Deps>(
    run {
        val apptReviewsArgs = deps.args
        val configProvider = deps.configProvider
        val isTextReviewsEnabled = FeatureConfig.textReviews.isEnabled(configProvider)
        val items = apptReviewsArgs.apptReviewInfo
        /**
         * If even one item is not Regular, the whole screen uses FROM_NOTIFICATION. An empty list
         * gives REGULAR because any() is false on no elements.
         */
        val mode = if (items.any { it !is ApptReviewInfo.Regular }) {
            ApptReviews.State.Mode.FROM_NOTIFICATION
        } else {
            ApptReviews.State.Mode.REGULAR
        }
        /**
         * The screen starts with no effects queued.
         */
        Upd(
            ApptReviews.State(isTextReviewsEnabled, items, 0, mode),
            emptySet()
        )
    },
    ApptReviews::restore,
    ApptReviews::update,
    deps,
    savedStateHandle
)
