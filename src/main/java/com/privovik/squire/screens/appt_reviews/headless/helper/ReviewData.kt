/*
 * Stored review record, where a null rating is read back as a skip.
 */
package com.privovik.squire.screens.appt_reviews.headless.helper

data class ReviewData(val rating: Int?, val textReview: String?)
