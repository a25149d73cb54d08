package com.privovik.squire.android.main

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<Main.Msg>.showSplashAndThenContent() {
    // Sends only SetupRootScreen. It suspends if the producer channel is full.
    send(Main.Msg.SetupRootScreen)
}
