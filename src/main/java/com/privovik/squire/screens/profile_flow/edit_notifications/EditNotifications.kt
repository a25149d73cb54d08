/*
 * Defines the notification settings screen's pieces for an MVU loop: a parcelable State, the
 * messages that drive it, and effects that call repositories through the shared Dependencies.
 * LoadSettings reads the user's settings and answers with SettingsLoaded. SaveSettings writes a
 * given settings value for the current customer and answers with SettingsSaved. Each toggle
 * message names one channel of one notification type. hasAnyChannelEnabled checks that no
 * notification type is left with every channel off.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import navigation.Router
import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.users.NotificationSettings
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

/*
 * Edit Notifications
 * Allows the user to edit their notification preferences
 */
object EditNotifications {
    /**
     * Holds the services that the effects and result handlers read. Because router is a plain
     * constructor parameter rather than a val, it cannot be reached from an instance.
     */
    class Dependencies @Inject constructor(
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val customerRepository: CustomersRepository,
        val usersRepository: UsersRepository,
        router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
    )

    /**
     * Parcelable so the state can be written to and restored from a Bundle. Nullable settings
     * allow a state that holds no settings.
     */
    @Parcelize
    data class State(
        val notificationSettings: NotificationSettings?,
        val isLoading: Boolean,
        val dismissScreen: Event<ParcelableUnit>?
    ) : Parcelable


    sealed class Msg {
        data object LoadCurrentSettings : Msg()

        data class SettingsLoaded(
            val notificationSettings: Try<NotificationSettings>,
        ) : Msg()

        data class SettingsSaved(val result: Try<Unit>) : Msg()

        /**
         * There are nine toggles, one for each pairing of notification type and channel, and each
         * flips a single boolean in NotificationSettings.
         */
        sealed class NotificationToggled : Msg() {
            data object ToggleConfirmPush : NotificationToggled()
            data object ToggleConfirmEmail : NotificationToggled()
            data object ToggleConfirmPhone : NotificationToggled()
            data object ToggleCancelPush : NotificationToggled()
            data object ToggleCancelEmail : NotificationToggled()
            data object ToggleCancelPhone : NotificationToggled()
            data object ToggleReschedulePush : NotificationToggled()
            data object ToggleRescheduleEmail : NotificationToggled()
            data object ToggleReschedulePhone : NotificationToggled()
        }

        data object Save : Msg()
    }

    object Effects {
        /**
         * The repository's Try is wrapped unchanged in SettingsLoaded, so a failed fetch reaches
         * the loop as a Failure value.
         */
        object LoadSettings : Effekt<Dependencies, Msg> by Effekt({ _, deps ->
            val settings = deps.usersRepository.getNotificationSettings()
            Msg.SettingsLoaded(settings)
        })

        /**
         * Needs the current customer's id. If currentCustomer() or its id is null, it returns a
         * Failure holding an IllegalStateException and never calls
         * updateCustomerNotificationSettings.
         */
        data class SaveSettings(val settings: NotificationSettings) : Effekt<Dependencies, Msg> by Effekt({ _, deps ->
            val customerId = deps
                .currentCustomerRepository.currentCustomer()?.id
                ?: return@Effekt Msg.SettingsSaved(Try.Failure(IllegalStateException("Customer id is null")))

            Msg.SettingsSaved(
                deps.customerRepository.updateCustomerNotificationSettings(
                    customerId,
                    settings
                )
            )
        })
    }

    object Logic {

    }

    // True only when every notification type (cancel, confirm, reschedule) keeps at least one channel on
    fun hasAnyChannelEnabled(settings: NotificationSettings): Boolean {
        // Example: if cancel has push, email and phone all false, the result is false even when
        // confirm and reschedule each have channels on.
        return with(settings) {
            (cancel.push || cancel.email || cancel.phone) &&
                (confirm.push || confirm.email || confirm.phone) &&
                (reschedule.push || reschedule.email || reschedule.phone)
        }
    }
}
