package com.privovik.squire.android.app

import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.remoteconfig.ConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import toothpick.Scope

/**
 * Builds the app-wide singletons that the first screen needs off the main thread, so the first
 * lookup on the main thread finds them ready.
 */
object DiPrefetcher {

    fun prefetch(scope: Scope) {
        GlobalScope.launch(Dispatchers.Default) {
            scope.getInstance(AnalyticsService::class.java)
            scope.getInstance(ConfigProvider::class.java)
        }
    }
}
