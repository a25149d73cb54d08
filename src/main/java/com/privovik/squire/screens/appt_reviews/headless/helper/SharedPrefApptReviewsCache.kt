/*
 * Keeps appointment review outcomes in SharedPreferences as one string set under a single key.
 * Each write loads the whole set into a map, changes one entry and writes the full set back
 * synchronously. Reads decode each string into ReviewData and turn a null rating into Skipped.
 */
package com.privovik.squire.screens.appt_reviews.headless.helper

import android.content.SharedPreferences
import androidx.core.content.edit
import java.net.URLDecoder
import java.net.URLEncoder
import javax.inject.Inject

class SharedPrefApptReviewsCache
@Inject
constructor(
    private val sharedPreferences: SharedPreferences,
) : ApptReviewsCache {

    // Replaces any earlier entry for this ID, including a skip.
    override fun save(rating: Int, apptId: String, textReview: String?) {
        val current = loadReviews().toMutableMap()
        current[apptId] = ReviewData(rating, textReview)
        saveReviews(current)
    }

    // A null result means no entry for the ID. An entry with a null rating comes back as Skipped.
    override fun getState(apptId: String): ReviewState? {
        return loadReviews()[apptId]?.let { data ->
            if (data.rating != null) {
                ReviewState.Reviewed(data.rating, data.textReview)
            } else {
                ReviewState.Skipped
            }
        }
    }

    // Entry order follows iteration of the stored set, not the order of saving.
    override fun getAll(): LinkedHashMap<String, ReviewState> {
        val map = loadReviews()
        val result = LinkedHashMap<String, ReviewState>(map.size)
        map.forEach { (key, data) ->
            result[key] = if (data.rating != null) {
                ReviewState.Reviewed(data.rating, data.textReview)
            } else {
                ReviewState.Skipped
            }
        }
        return result
    }

    // A skip is stored with both fields null and replaces any earlier rating.
    override fun markSkipped(apptId: String) {
        val current = loadReviews().toMutableMap()
        current[apptId] = ReviewData(null, null)
        saveReviews(current)
    }

    override fun remove(apptId: String) {
        val current = loadReviews().toMutableMap()
        current.remove(apptId)
        saveReviews(current)
    }

    override fun clearAll() {
        // Clears every entry at once. The default edit applies asynchronously, unlike saveReviews.
        sharedPreferences.edit {
            remove(KEY_REVIEWS)
        }
    }

    private fun loadReviews(): Map<String, ReviewData> {
        // A missing key yields an empty map, and strings that fail to parse are dropped.
        val set = sharedPreferences.getStringSet(KEY_REVIEWS, emptySet()) ?: emptySet()
        return set.mapNotNull { it.toReviewEntry() }.toMap()
    }

    // Each entry is stored as "apptId::rating::urlEncodedText", with "null" for missing values.
    private fun saveReviews(reviews: Map<String, ReviewData>) {
        // For example, ID a1 with rating 5 and text "Great job" becomes a1::5::Great+job, and a
        // skip becomes a1::null::null. Encoding the text turns colons into %3A, so text cannot add
        // separators.
        val set =
            reviews.entries
                .map {
                    val ratingString = it.value.rating?.toString() ?: "null"
                    val textString =
                        it.value.textReview?.let { text ->
                            URLEncoder.encode(text, "UTF-8")
                        } ?: "null"
                    "${it.key}$SEPARATOR$ratingString$SEPARATOR$textString"
                }
                .toSet()
        // commit = true writes synchronously, so the value is stored when the call returns.
        sharedPreferences.edit(commit = true) {
            putStringSet(KEY_REVIEWS, set)
        }
    }

    private fun String.toReviewEntry(): Pair<String, ReviewData>? {
        val parts = split(SEPARATOR)
        // A string with fewer than two separators is ignored.
        if (parts.size < 3) return null
        val apptId = parts[0]
        // The "null" marker, or any non-numeric rating, becomes null, so the entry reads back as
        // Skipped.
        val rating = parts[1].toIntOrNull()
        val textReview = parts[2].takeIf { it != "null" }?.let { URLDecoder.decode(it, "UTF-8") }
        return apptId to ReviewData(rating, textReview)
    }

    private companion object {
        const val KEY_REVIEWS = "appt-reviews:reviews-v2"
        const val SEPARATOR = "::"
    }
}
