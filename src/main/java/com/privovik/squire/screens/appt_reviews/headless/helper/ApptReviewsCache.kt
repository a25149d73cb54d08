/*
 * Stores each appointment's review outcome, a rating with optional text or a skip, keyed by
 * appointment ID.
 */
package com.privovik.squire.screens.appt_reviews.headless.helper

interface ApptReviewsCache {
    fun save(rating: Int, apptId: String, textReview: String?)
    fun getState(apptId: String): ReviewState?
    fun getAll(): LinkedHashMap<String, ReviewState>
    fun markSkipped(apptId: String)

    fun remove(apptId: String)

    fun clearAll()
}
