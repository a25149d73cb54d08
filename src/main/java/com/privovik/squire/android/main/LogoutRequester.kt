/*
 * One buffered slot lets a logout request emit without a waiting collector, and further emits
 * suspend while that slot is full.
 */
package com.privovik.squire.android.main

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class LogoutRequester : MutableSharedFlow<Unit> by MutableSharedFlow(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.SUSPEND
)
