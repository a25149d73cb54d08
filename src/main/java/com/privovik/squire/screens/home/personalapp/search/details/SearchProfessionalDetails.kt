/*
 * Holds the state, messages, outputs and side effects of an MVU-style screen that shows one
 * professional picked from search. Deps bundles the injected collaborators that effects read when
 * they run. LoadBarberInfo loads the full personal app config for the barber and shop ids in args
 * and wraps the Try outcome in OnBarberInfoLoaded. NotifyParent optionally waits, then hands an
 * Output to the parent listener.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.home.personalapp.PersonalBarberAppHelper
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.search.details.data.SearchProfessionalDetailsArgs
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import navigation.Router

object SearchProfessionalDetails {
    /**
     * Parcelable so the screen state can be saved and restored; barberConfig stays null until a
     * config is supplied.
     */
    @Parcelize
    data class State(
        val isLoading: Boolean,
        val barberConfig: PersonalAppConfig.FullPersonalAppConfig? = null,
    ) : Parcelable

    class Deps @Inject constructor(
        val args: SearchProfessionalDetailsArgs,
        val router: Router,
        val parentListener: ParentListener,
        val barbersRepository: BarbersRepository,
        val shopsRepository: ShopsRepository,
        val errorDelegate: ErrorDelegate,
        val alertShowerInputs: AlertShower.Inputs,
    )

    sealed interface Msg {
        // createdAt defaults to the current uptime so repeated clicks can be throttled
        data class OnConnectClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserActionMsg()

        data class OnBackClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserActionMsg()

        /**
         * Failures arrive inside the Try, so a failed load comes back as this same message.
         */
        data class OnBarberInfoLoaded(val result: Try<PersonalAppConfig.FullPersonalAppConfig>) : Msg

        /**
         * Both click messages extend this, so each carries a creation timestamp usable for
         * throttling.
         */
        sealed class UserActionMsg : CanBeThrottledByTimestampMsg(), Msg
    }

    sealed class Output {
        data class ConnectToProfessional(
            val config: PersonalAppConfig.FullPersonalAppConfig,
        ) : Output()
    }

    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    class Effects {
        data class NotifyParent(
            val output: Output,
            val delayInMillis: Long = 0L,
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            delay(delayInMillis)

            deps.parentListener.onOutput(output)
        })

        /**
         * The ids are read from deps.args on every run, so this single object needs no fields of
         * its own.
         */
        data object LoadBarberInfo : Effekt<Deps, Msg> by Effekt({ deps ->
            val config = PersonalBarberAppHelper.loadPersonalAppConfig(
                deps.args.barberFromSearch.barberId,
                deps.args.barberFromSearch.shopId,
                deps.barbersRepository,
                deps.shopsRepository,
            )

            Msg.OnBarberInfoLoaded(config)
        })
    }
}
