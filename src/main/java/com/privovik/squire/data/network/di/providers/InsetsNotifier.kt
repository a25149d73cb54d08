/*
 * Shared flow of Unit events: new collectors get the latest event replayed, and one more event can
 * be buffered.
 */
package com.privovik.squire.data.network.di.providers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class InsetsNotifier {
    val events = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
}
