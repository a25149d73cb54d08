/*
 * Function object that returns the pop-up message inputs from the screen's dependencies, unchanged
 * and unwrapped.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.pop_up_messages.PopUpMessagesHeadless

internal object ApptReviewsOnCloseClicked1 : (ApptReviews.Deps) -> PopUpMessagesHeadless.Inputs {
    override fun invoke(deps: ApptReviews.Deps): PopUpMessagesHeadless.Inputs = deps.popUpInputs
}
