/*
 * Asks the auth manager to handle an HTTP 401 and suspends until handle401 returns.
 */
package com.privovik.squire.screens.root

suspend fun sendAuthManagerHandleHttp401(
    deps: RootFlow.Deps
) {
    deps.authManager.handle401()
}
