/*
 * Computes the settings after a single channel toggle. It copies the settings captured at
 * construction and negates exactly one flag, picked by which NotificationToggled object was given.
 * Being a function from NotificationSettings to NotificationSettings, it can be passed wherever
 * such a mapping is expected, but its result comes from currentSettings. Each branch rebuilds only
 * one nested group with copy, so the other two groups and the other two channels stay as they
 * were.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import com.privovik.squire.data.features.users.NotificationSettings
import kotlin.NoWhenBranchMatchedException

class EditNotificationsHandleSettingToggleNewState1(private val toggled: EditNotifications.Msg.NotificationToggled, private val currentSettings: NotificationSettings) : (NotificationSettings) -> NotificationSettings {
    override fun invoke(x: NotificationSettings): NotificationSettings {
        // Example: with confirm push true, email false and phone true, ToggleConfirmEmail returns
        // confirm with push true, email true and phone true, and leaves cancel and reschedule
        // untouched.
        return if (toggled is EditNotifications.Msg.NotificationToggled.ToggleConfirmEmail) {
            currentSettings.copy(
                confirm = currentSettings.confirm.copy(
                    email = !currentSettings.confirm.email
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleConfirmPhone) {
            currentSettings.copy(
                confirm = currentSettings.confirm.copy(
                    phone = !currentSettings.confirm.phone
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleConfirmPush) {
            currentSettings.copy(
                confirm = currentSettings.confirm.copy(
                    push = !currentSettings.confirm.push
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleCancelEmail) {
            currentSettings.copy(
                cancel = currentSettings.cancel.copy(
                    email = !currentSettings.cancel.email
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleCancelPhone) {
            currentSettings.copy(
                cancel = currentSettings.cancel.copy(
                    phone = !currentSettings.cancel.phone
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleCancelPush) {
            currentSettings.copy(
                cancel = currentSettings.cancel.copy(
                    push = !currentSettings.cancel.push
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleRescheduleEmail) {
            currentSettings.copy(
                reschedule = currentSettings.reschedule.copy(
                    email = !currentSettings.reschedule.email
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleReschedulePhone) {
            currentSettings.copy(
                reschedule = currentSettings.reschedule.copy(
                    phone = !currentSettings.reschedule.phone
                )
            )
        } else if (toggled is EditNotifications.Msg.NotificationToggled.ToggleReschedulePush) {
            currentSettings.copy(
                reschedule = currentSettings.reschedule.copy(
                    push = !currentSettings.reschedule.push
                )
            )
        } else {
            // The nine checks cover every subtype of the sealed NotificationToggled. This branch
            // is reached only if a new subtype is added without a matching check.
            throw NoWhenBranchMatchedException()
        }
    }
}
