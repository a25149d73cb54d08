package com.privovik.squire.screens.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovik.squire.screens.review.data.InAppReviewHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Runs the in-app review beside the screens: once its pop-up has closed, the booking that led to
 * it is taken as handled, so the review is not offered again in this session.
 */
class InAppReviewHeadlessViewModel @Inject constructor(
    inputs: InAppReviewHeadless.Inputs,
    helper: InAppReviewHelper,
) : ViewModel() {

    init {
        viewModelScope.launch {
            inputs.collect { input ->
                when (input) {
                    InAppReviewHeadless.Input.InAppReviewPopUpDismissed ->
                        helper.setBookingFlowState(InAppReviewHelper.BookingFlowState())
                }
            }
        }
    }
}
