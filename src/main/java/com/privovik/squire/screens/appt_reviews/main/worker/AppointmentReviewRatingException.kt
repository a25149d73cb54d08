/*
 * Carries the worker's failure message together with the exception that caused it.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

internal class AppointmentReviewRatingException(
    override val message: String,
    override val cause: Throwable
) : Exception()
