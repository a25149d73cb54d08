package com.privovik.squire.android.main

import com.privovik.common.utils.stopMeasure
import kotlinx.coroutines.CoroutineScope

@Suppress("UnusedReceiverParameter")
internal suspend fun CoroutineScope.reportAppIsInitialized() {
    // Ends the "App_usable" measurement that the app's start began.
    stopMeasure("App_usable")
}
