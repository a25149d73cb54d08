/*
 * Parcelable outcome of an install referrer lookup: no referrer, the raw referrer with its UTM
 * values, or an error carrying the thrown exception.
 */
package com.privovik.features.referrer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GooglePlayReferrerResult : Parcelable {
    @Parcelize
    data object NoReferrer : GooglePlayReferrerResult()

    @Parcelize
    data class WithReferrer(val referrer: String, val utmFields: UtmFields) : GooglePlayReferrerResult() {
        /**
         * Each field is null when its utm parameter is missing from the referrer query.
         */
        @Parcelize
        data class UtmFields(
                val source: String?,
                val campaign: String?,
                val medium: String?,
                val content: String?
        ) : Parcelable
    }

    @Parcelize
    data class Error(val error: Throwable) : GooglePlayReferrerResult()
}
