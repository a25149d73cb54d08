/*
 * Supplies an Auth401Listener whose onUnauthorized pushes true into Auth401Notifier.events with
 * tryEmit, which never suspends and returns false, emitting nothing, when the buffer is full.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.network.authenticator.Auth401Listener
import javax.inject.Inject
import javax.inject.Provider

class Auth401ListenerProvider @Inject constructor(
    private val auth401Notifier: Auth401Notifier
) : Provider<Auth401Listener> {

    override fun get() = object : Auth401Listener {
        override fun onUnauthorized() {
            auth401Notifier.events.tryEmit(true)
        }
    }
}
