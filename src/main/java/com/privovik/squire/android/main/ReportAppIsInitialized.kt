package com.privovik.squire.android.main

import com.privovik.common.utils.stopMeasure
import kotlinx.coroutines.CoroutineScope

@Suppress("UnusedReceiverParameter")
internal suspend fun CoroutineScope.reportAppIsInitialized() {
    // Ends the "App_usable" measurement, passing the same 2 that its start must have used.
    stopMeasure(2, "App_usable")
}
