/*
 * Forwards account calls to UsersApi and reduces the fetched user to the app's notification
 * settings.
 */
package com.privovik.squire.data.features.users

import com.privovik.common.trymonad.Try
import javax.inject.Inject

/**
 * The signed-in user's notification settings and account closing. A channel the server leaves
 * unset counts as off.
 */
class UsersRepository @Inject constructor(
    private val api: UsersApi,
) {

    /**
     * Only customer.notifications of the fetched user is used; everything else in the response is
     * dropped.
     */
    suspend fun getNotificationSettings(): Try<NotificationSettings> =
        api.getUser().map { it.customer.notifications.toNotificationSettings() }

    suspend fun deleteAccount(): Try<Unit> = api.deleteAccount()

    suspend fun deactivateAccount(): Try<Unit> = api.deactivateAccount()

    private fun NotificationSettingsResponse.toNotificationSettings() = NotificationSettings(
        cancel = cancel.toNotificationChannels(),
        confirm = confirm.toNotificationChannels(),
        reschedule = reschedule.toNotificationChannels(),
    )

    /**
     * Comparing with true folds null and false together: push true with email and phone absent
     * gives push on, email off and phone off.
     */
    private fun NotificationChannelsResponse.toNotificationChannels() =
        NotificationChannels(push = push == true, email = email == true, phone = phone == true)
}
