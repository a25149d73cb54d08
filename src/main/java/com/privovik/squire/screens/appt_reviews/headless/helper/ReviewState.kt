/*
 * Parcelable review outcome: either Reviewed with a rating and optional text, or the single
 * Skipped object.
 */
package com.privovik.squire.screens.appt_reviews.headless.helper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ReviewState : Parcelable {
    @Parcelize
    data class Reviewed(val rating: Int, val textReview: String? = null) : ReviewState()

    @Parcelize
    data object Skipped : ReviewState()
}
