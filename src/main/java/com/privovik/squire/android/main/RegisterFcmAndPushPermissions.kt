/*
 * Watches the auth state and, whenever a signed-in user id that is not empty follows a different
 * mapped value, asks for the post-notifications permission through the push headless inputs and
 * then refreshes the device token.
 */
package com.privovik.squire.android.main

import com.privovik.notifications.headless.PushNotificationsHeadless
import com.privovik.squire.data.auth.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun CoroutineScope.registerFcmAndPushPermissions(deps: Main.Deps) {
    // Kyc and SignedOut both map to null, so signing out and back in as the same user runs the
    // block again.
    deps.authManager
        .authStateFlow
        .filterNotNull()
        .map { authState ->
            when (authState) {
                is AuthState.Kyc -> null
                is AuthState.SignedIn -> authState.user.id
                is AuthState.SignedOut -> null
            }
        }
        .distinctUntilChanged()
        // Only react once a signed-in user with a non-empty id is present.
        .mapNotNull { if (it.isNullOrEmpty()) null else Unit }
        .collectLatest {
            // collectLatest cancels an unfinished run when another user id arrives.
            deps.pushNotificationsHeadlessInputs.flow.emit(
                PushNotificationsHeadless.Input.RequestPostNotificationsPermission,
            )
            deps.deviceTokenManager.refreshDeviceToken()
        }
}
