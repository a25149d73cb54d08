/*
 * Suspends for delayMillis, then tells the router to exit; cancelling the coroutine during the
 * wait skips the exit.
 */
package com.privovik.squire.screens.root

import kotlinx.coroutines.delay

suspend fun exitAfterDelay(
    deps: RootFlow.Deps,
    delayMillis: Long
) {
    delay(delayMillis)

    deps.router.exit()
}
