package com.privovik.squire.screens.home.main_flow

import kotlinx.coroutines.delay

/**
 * Notifies the parent with [output] after waiting [interval].
 */
internal suspend fun HomeMainFlow.Deps.notifyParent(interval: Long, output: HomeMainFlow.Output) {
    delay(interval)
    // Suspends until the outputs channel accepts the value, after the full interval.
    parentListener.onHomeMainFlowOutput(output)
}
