/*
 * Initializes a Firebase app from the application context on construction and exposes Crashlytics,
 * resolved lazily from that app, and Analytics, fetched eagerly from the context; enable is only
 * stored as enabled.
 */
package com.privovik.common.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

open class FirebaseServicesHolder(applicationContext: Context, enable: Boolean) {

    val enabled: Boolean = enable

    /**
     * initializeApp returns null when no Firebase options can be loaded, so construction throws
     * here.
     */
    val app: FirebaseApp = FirebaseApp.initializeApp(applicationContext)!!
    val firebaseApp = app

    val crashlytics: Lazy<FirebaseCrashlytics> = lazy {
        firebaseApp.get(FirebaseCrashlytics::class.java)
    }

    init {
        // The Remote Config lazy is created but never stored.
        lazy { FirebaseRemoteConfig.getInstance(firebaseApp) }
    }

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
}
