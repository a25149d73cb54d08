package com.privovik.squire.data.network.di.providers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Replay 1 lets a screen that subscribes after a 503 still show the maintenance state.
 */
class Maintenance503Notifier {
    val events = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
}
