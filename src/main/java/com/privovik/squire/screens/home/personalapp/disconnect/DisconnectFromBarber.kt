package com.privovik.squire.screens.home.personalapp.disconnect

import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import navigation.Router

/**
 * The personal app's screen that disconnects it from its barber: it shows the barber, forgets the
 * connection when asked, then closes and tells its parent.
 */
object DisconnectFromBarber {

    class Deps(
        val router: Router,
        val parentListener: ParentListener,
        val personalAppRepository: CurrentPersonalAppRepository,
        val barbersRepository: BarbersRepository,
    )

    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    data class State(
        val barber: Barber? = null,
        val disconnecting: Boolean = false,
        val disconnected: Boolean = false,
    )

    sealed class Msg {
        object Disconnect : Msg()
        object DisconnectedSuccessfully : Msg()
        object CloseScreenAfterDisconnection : Msg()
        object NoBarberInfoFound : Msg()
        data class UpdateBarberInfo(val barber: Barber?) : Msg()
    }

    sealed class Output {
        object BarberWasDisconnected : Output()
    }

    object Effects {
        object LoadBarberInfo : Effekt<Deps, Msg> by Effekt({ deps -> LoadBarberInfoEffect()(deps) })

        object Disconnect : Effekt<Deps, Msg> by Effekt({ deps -> DisconnectEffect()(deps) })
    }

    fun init(): Upd<State, Msg, Deps> = Upd(State(), Effects.LoadBarberInfo)

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.Disconnect -> Upd(state.copy(disconnecting = true), Effects.Disconnect)
        is Msg.DisconnectedSuccessfully -> Upd(state.copy(disconnecting = false, disconnected = true))
        is Msg.CloseScreenAfterDisconnection -> Upd(state, NavigationEffects.Exit(StateSelector))
        is Msg.NoBarberInfoFound -> Upd(state)
        is Msg.UpdateBarberInfo -> Upd(state.copy(barber = msg.barber))
    }
}
