/*
 * Registers this device's Firebase messaging token with the backend, and does nothing while
 * config.isEnabled is false. refreshDeviceToken asks FirebaseMessaging for the current token and
 * passes it to onDeviceTokenUpdated. onDeviceTokenUpdated builds the request and calls sendDevice
 * with no auth token. sendDevice picks the endpoint based on whether an auth token is given, and
 * only logs the result.
 */
package com.privovik.notifications.data

import com.privovik.common.trymonad.Try
import com.privovik.notifications.MessagingServiceConfig
import com.privovik.notifications.data.api.DeviceTokenApi
import com.privovik.notifications.data.api.SetDeviceTokenRequest
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.BookingLogger

class DeviceTokenManager @Inject constructor(
    private val api: DeviceTokenApi,
    private val config: MessagingServiceConfig
) {
    suspend fun onDeviceTokenUpdated(token: String) {
        if (config.isEnabled.not()) return

        BookingLogger.log("FCM token updated: $token")

        val request = SetDeviceTokenRequest(
            deviceToken = token,
            deviceType = "Android",
            bundleIdentifier = config.getBundleIdentifier()
        )

        // Passing null sends the request through the endpoint without an Authorization header.
        sendDevice(request = request, authToken = null)
    }

    suspend fun refreshDeviceToken() {
        if (config.isEnabled.not()) return

        // Resumes with null when Firebase fails to deliver a token.
        val token = suspendCoroutine<String?> { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    BookingLogger.logError("Fetching FCM registration token failed", task.exception)
                    // Resuming with null keeps the coroutine from staying suspended forever, and
                    // the null token then skips the upload below.
                    continuation.resume(null)
                } else {
                    continuation.resume(task.result)
                }
            }
        }

        token?.let { onDeviceTokenUpdated(it) }
    }

    suspend fun sendDevice(request: SetDeviceTokenRequest, authToken: String?) {
        // A non-null authToken goes into the Authorization header exactly as passed, with no
        // prefix added here.
        val result = if (authToken != null) {
            api.sendDeviceTokenWithAuthorization(
                authorization = authToken,
                params = request
            )
        } else {
            api.sendDeviceToken(request)
        }

        // Failures are only logged, and sendDevice returns Unit either way, so callers cannot tell
        // whether the upload succeeded.
        when (result) {
            is Try.Success -> BookingLogger.log("Device token sent successfully")
            is Try.Failure -> BookingLogger.logError("Failed to send device token", result.error)
        }
    }
}
