/*
 * Broadcasts Text messages: notifyError calls tryEmit, which never suspends, and a new collector
 * receives the most recent message from the one-slot replay cache.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.resources.Text
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class Maintenance503Notifier {
    val errors = MutableSharedFlow<Text>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    fun notifyError(text: Text) {
        errors.tryEmit(text)
    }
}
