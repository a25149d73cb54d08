/*
 * The state starts empty and loading, with a LoadSettings effect. Given a state, the second lambda
 * keeps loaded settings and clears the loading flag, or starts the load again when none were
 * loaded. Every later change goes through update. A successful save sets a dismissScreen event,
 * which the fragment turns into an exit, and shows a success alert. A failed load or save only
 * clears loading and shows an error.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotifications.Dependencies
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotifications.Effects
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotifications.Msg
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotifications.State
import javax.inject.Inject

/**
 * Loads the settings on start; toggles change them on screen only, and Save sends them when every
 * kind of notice keeps at least one channel, then closes the screen.
 */
class EditNotificationsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Dependencies,
) : EffektViewModel<State, Msg, Dependencies>(
    Upd(State(null, isLoading = true, dismissScreen = null), setOf(Effects.LoadSettings)),
    { Upd(it.copy(isLoading = it.notificationSettings == null), if (it.notificationSettings == null) setOf(Effects.LoadSettings) else emptySet()) },
    ::update,
    deps,
    savedStateHandle,
) {
    companion object {
        /**
         * Pure: it returns the next state and the effects to run, and touches nothing else.
         */
        fun update(msg: Msg, state: State): Upd<State, Msg, Dependencies> = when (msg) {
            // Reloading leaves any loaded settings in place until the result arrives.
            Msg.LoadCurrentSettings -> Upd(state.copy(isLoading = true), setOf(Effects.LoadSettings))
            is Msg.SettingsLoaded -> when (val result = msg.notificationSettings) {
                is Try.Success -> Upd(state.copy(notificationSettings = result.value, isLoading = false), emptySet())
                is Try.Failure -> Upd(
                    state.copy(isLoading = false),
                    setOf(AlertEffects.ShowError(result.error, provider = EditNotificationsHandleSettingsLoadResult2_1)),
                )
            }
            is Msg.NotificationToggled -> state.notificationSettings?.let {
                // The new settings come from calling the value of
                // EditNotificationsHandleSettingToggleNewState1(msg, it) with the current
                // settings. Before settings have loaded, a toggle is ignored.
                Upd(state.copy(notificationSettings = EditNotificationsHandleSettingToggleNewState1(msg, it)(it)), emptySet())
            } ?: Upd(state, emptySet())
            // Setting isLoading together with the SaveSettings effect is what makes a repeated
            // Save ignored until SettingsSaved clears it.
            Msg.Save -> {
                val settings = state.notificationSettings
                when {
                    // There is nothing to send before the load, and a tap during a load or save
                    // does not start a second save.
                    settings == null || state.isLoading -> Upd(state, emptySet())
                    // When the check fails, the state is left as it is, so the edits stay on
                    // screen for the customer to fix, and only an error alert is shown.
                    !EditNotifications.hasAnyChannelEnabled(settings) -> Upd(
                        state,
                        setOf(AlertEffects.ShowAlert(Text.ResText(R.string.edit_notifications_no_channel), AlertType.Error, EditNotificationsLogicHandleSaveResult1_1)),
                    )
                    else -> Upd(state.copy(isLoading = true), setOf(Effects.SaveSettings(settings)))
                }
            }
            is Msg.SettingsSaved -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(isLoading = false, dismissScreen = Event(ParcelableUnit)),
                    setOf(AlertEffects.ShowAlert(Text.ResText(R.string.edit_notifications_saved), AlertType.Success, EditNotificationsLogicHandleSaveResult1_1)),
                )
                is Try.Failure -> Upd(
                    state.copy(isLoading = false),
                    setOf(AlertEffects.ShowError(result.error, provider = EditNotificationsLogicHandleSaveResult2_1)),
                )
            }
        }
    }
}
