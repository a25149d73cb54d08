/*
 * Shared flow for 401 signals: new collectors get the latest value replayed, and one further value
 * can be buffered.
 */
package com.privovik.squire.data.network.di.providers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class Auth401Notifier {
    val events = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
}
