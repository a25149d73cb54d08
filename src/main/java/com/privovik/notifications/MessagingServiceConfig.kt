package com.privovik.notifications

import android.content.Context
import javax.inject.Inject

/**
 * Push messaging as this build of the app has it: on, and known to the backend by the app's
 * package name as its bundle identifier.
 */
class MessagingServiceConfig @Inject constructor(
    private val context: Context,
) {
    val isEnabled: Boolean = true

    fun getBundleIdentifier(): String = context.packageName
}
