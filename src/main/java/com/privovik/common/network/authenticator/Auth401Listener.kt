package com.privovik.common.network.authenticator

/**
 * Told when the server answers 401 and the session can't be refreshed.
 */
interface Auth401Listener {
    fun onUnauthorized()
}
