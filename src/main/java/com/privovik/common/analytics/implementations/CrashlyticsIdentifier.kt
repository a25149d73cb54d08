/*
 * Hands the id straight to Crashlytics.
 */
package com.privovik.common.analytics.implementations

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privovik.common.analytics.UserIdentifier

/**
 * Tags crash reports with the user id.
 */
class CrashlyticsIdentifier(private val crashlytics: FirebaseCrashlytics) : UserIdentifier {

    override fun identify(userId: String?) {
        // A null id, as sent on reset, goes as an empty string.
        crashlytics.setUserId(userId ?: "")
    }
}
