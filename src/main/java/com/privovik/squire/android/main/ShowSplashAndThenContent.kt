package com.privovik.squire.android.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.awaitCancellation

internal suspend fun ProducerScope<Main.Msg>.showSplashAndThenContent() {
    // Sends only SetupRootScreen. It suspends if the producer channel is full.
    send(Main.Msg.SetupRootScreen)
}

/**
 * The splash controller's callback sends SetupRootScreen, and this flow ends only when the collector
 * cancels it, never on its own.
 */
internal fun CoroutineScope.showSplashAndThenContent(
    deps: Main.Deps,
): Flow<Main.Msg> = channelFlow {
    deps.splashController.showSplash {
        send(Main.Msg.SetupRootScreen)
    }
    // Keeps the flow open once the splash is done
    awaitCancellation()
}
