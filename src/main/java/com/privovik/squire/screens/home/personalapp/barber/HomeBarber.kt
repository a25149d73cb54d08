/*
 * HomeBarber groups the parts of an MVU-style screen for a connected barber's personal app: its
 * dependencies, messages, effects, outputs and parcelable state. Inputs pushed into the shared
 * Inputs flow come back as Msg.InputReceived through SubscribeToInputs. LoadStartUpConfig fetches
 * the barber and shop config and returns it as StartUpConfigLoaded. Results reach the host only
 * through NotifyParent, which calls ParentListener.onOutput. DisconnectFromBarber edits the same
 * shared preferences that CurrentPersonalAppRepository exposes.
 */
package com.privovik.squire.screens.home.personalapp.barber

import navigation.Router
import android.os.Parcelable
import android.os.SystemClock
import androidx.core.content.edit
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.appointments.CustomerBookingSummary.CustomerBooking
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.PersonalBarberAppHelper
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig.FullPersonalAppConfig
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig.SimplePersonalAppConfig
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

object HomeBarber {

    /**
     * Every effect below receives this bundle, so repositories, the parent listener and the input
     * flow are reached only through it.
     */
    class Deps @Inject constructor(
        val args: HomeBarberArgs,
        val barbers: BarbersRepository,
        val shops: ShopsRepository,
        val currentPersonalApp: CurrentPersonalAppRepository,
        val parentListener: ParentListener,
        val inputs: Inputs,
        val analytics: AnalyticsService,
        val router: Router,
    )

    sealed class Input {
        data object LoadBarberInfo : Input()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed interface Msg {
        data class InputReceived(val input: Input) : Msg
        data class StartUpConfigLoaded(
            val config: Try<FullPersonalAppConfig>,
        ) : Msg

        /**
         * Timestamps come from elapsedRealtime, a monotonic clock, so throttling by createdAt is
         * not skewed when the wall clock changes.
         */
        data class ContinueOnGooglePlayClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserAction()

        data class AppointmentClicked(
            val customerBooking: CustomerBooking,
        ) : UserAction()

        data class MoreAppointmentsClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserAction()

        data class BookNewAppointmentClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserAction()

        data class VideoItemWasScrolledDown(val scrolledDown: Boolean) : Msg

        /**
         * UserAction is both a Msg and a CanBeThrottledByTimestampMsg, so click messages pass
         * through the same message stream as every other Msg.
         */
        sealed class UserAction : CanBeThrottledByTimestampMsg(), Msg
    }

    object Effects {
        /**
         * The helper's Try result is wrapped as it is, so a failed lookup reaches the message
         * handler as a value instead of escaping the effect as an exception.
         */
        data class LoadStartUpConfig(
            val barberId: String,
            val shopId: String,
        ) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val shopWithBarber = PersonalBarberAppHelper.getFullPersonalAppConfig(
                barberId, shopId,
                deps.barbers, deps.shops
            )
            Msg.StartUpConfigLoaded(shopWithBarber)
        })

        /**
         * The delay suspends the effect before the listener is called; with the default of 0,
         * delay returns at once and the parent is notified immediately.
         */
        data class NotifyParent(
            val output: Output,
            val delayInMillis: Long = 0,
        ) : Effekt<Deps, Msg> by Effekt.builder().build({ deps ->
            delay(delayInMillis)
            deps.parentListener.onOutput(output)
        })

        /**
         * Because Inputs replays one value, a subscription that starts after an input was emitted
         * still receives the latest input.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.map { input -> Msg.InputReceived(input) }
        })

        /**
         * Removing this key clears the stored barber app entry; the change is written through the
         * edit extension, which applies it when the block ends.
         */
        object DisconnectFromBarber : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.currentPersonalApp.sharedPreferences.edit {
                remove("SHARED_PREFS_BARBER_APP_KEY")
            }
        })
    }

    sealed class Output {
        data class CanShowUpActions(val canShowUpActions: Boolean) : Output()

        data object LoadedBarberInfo : Output()

        data object BarberWasDisconnected : Output()

        data class LoadFailed(val throwable: Throwable) : Output()
        data class BookShopAndBarber(
            val shop: Shop,
            val barber: Barber,
        ) : Output()

        data class ViewAppointments(
            val customerBookingSummary: CustomerBookingSummary?,
        ) : Output()

        data class OpenBookingInfo(
            val customerBooking: CustomerBooking,
        ) : Output()
    }

    @Parcelize
    data class State(
        val isLoading: Boolean = false,
        val config: PersonalAppConfig,
        // Not kept in the parcel; the parceler restores its default value.
        val customerBookingSummary: @WriteWith<CustomerBookingSummaryTransientParceler> CustomerBookingSummary? = null,
    ) : Parcelable {
        /**
         * These are body properties, so Parcelize does not write them and data-class equality
         * ignores them; they are computed again from config when the state is built or restored.
         */
        val configTitle: String = config.barberId
        val configSubtitle: String? = config.shopId
    }

    /**
     * With replay 1 and one extra slot, a suspending emit waits when both are full instead of
     * dropping a value, while tryEmit returns false in that case.
     */
    class Inputs :
        MutableSharedFlow<Input> by MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.SUSPEND,
        )

    /**
     * The result is true only for a FullPersonalAppConfig whose accessBlocked is false; a
     * SimplePersonalAppConfig always gives false.
     */
    fun PersonalAppConfig.isFullAndNotFlagged(): Boolean = when (this) {
        is FullPersonalAppConfig -> !accessBlocked
        is SimplePersonalAppConfig -> false
    }
}
