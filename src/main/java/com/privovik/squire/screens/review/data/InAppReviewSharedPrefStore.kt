/*
 * Keeps in-app review state in SharedPreferences under three keys: a booking count, a love-it flag
 * and the last NPS showing date, stored as an epoch-day long. The booking count and flag are
 * written with apply, so they are saved in the background, and reset removes only those two keys,
 * so the NPS date survives a reset.
 */
package com.privovik.squire.screens.review.data

import android.content.SharedPreferences
import androidx.core.content.edit
import java.time.LocalDate
import javax.inject.Inject

class InAppReviewSharedPrefStore @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) : InAppReviewStore {

    override fun setBookingCount(count: Int) {
        sharedPreferences.edit()
            .putInt(InAppReviewInterstitialBookingCount, count)
            .apply()
    }

    override fun getBookingCount(): Int? {
        // A missing key reads as the default -1, and any stored negative also gives null, so
        // setBookingCount(-3) later reads back as null, just like a count that was never set.
        val count = sharedPreferences.getInt(InAppReviewInterstitialBookingCount, -1)
        return if (count < 0) null else count
    }

    override fun markLoveItClicked() {
        sharedPreferences.edit()
            .putBoolean(InAppReviewInterstitialLoveItClicked, true)
            .apply()
    }

    override fun isLoveItClicked(): Boolean {
        return sharedPreferences.getBoolean(InAppReviewInterstitialLoveItClicked, false)
    }

    override fun getLastNpsShowingDate(): LocalDate {
        // With no stored date, epochDays defaults to 0, so the result is epoch day 0 rather than
        // null.
        val epochDays = sharedPreferences.getLong(InAppReviewNpsLastShowingDate, 0)
        return LocalDate.ofEpochDay(epochDays)
    }

    override fun setLastNpsShowingDate(date: LocalDate) {
        sharedPreferences.edit {
            putLong(InAppReviewNpsLastShowingDate, date.toEpochDay())
        }
    }

    override fun reset() {
        sharedPreferences.edit()
            .remove(InAppReviewInterstitialBookingCount)
            .remove(InAppReviewInterstitialLoveItClicked)
            .apply()
    }

    companion object {
        internal const val InAppReviewInterstitialBookingCount = "InAppReviewInterstitialBookingCount"
        private const val InAppReviewInterstitialLoveItClicked = "InAppReviewInterstitialLoveItClicked"

        private const val InAppReviewNpsLastShowingDate = "InAppReviewNpsLastShowingDate"
    }
}
