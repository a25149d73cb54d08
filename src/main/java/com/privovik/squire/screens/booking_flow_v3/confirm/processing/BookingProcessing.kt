package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.network.error.ErrorDelegate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The screen shown while the booking is placed: it waits for the booking flow to say how placing
 * it ended, shows that for at least a moment, and on an error lets the customer go back.
 */
object BookingProcessing {

    //region State
    @Parcelize
    data class State(
        val uiState: UiState = UiState.Loading,
        val startedAt: Long = SystemClock.elapsedRealtime(),
        val loadingToResultAnimEvent: Event<ProcessingResult>? = null,
        val backAnimEvent: Event<Unit>? = null,
    ) : Parcelable

    enum class UiState { Loading, Succeeded, Error }

    sealed class ProcessingResult : Parcelable {
        @Parcelize
        data object ProcessingSucceeded : ProcessingResult()

        @Parcelize
        data class ProcessingFailed(val statusText: Text, val infoText: Text) : ProcessingResult()
    }
    //endregion

    //region Msgs
    sealed class Msg {
        data class HandleInput(val input: Input) : Msg()
        data class HandleProcessingResult(val result: ProcessingResult) : Msg()
        data class OnLoadingToResultAnimFinished(val result: ProcessingResult) : Msg()
        data object OnBackClicked : Msg()
        data object OnBackAnimFinished : Msg()
    }
    //endregion

    //region Inputs
    sealed class Input {
        data class ProcessingFinished(val result: ProcessingResult) : Input()
    }

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Input> get() = this
    }
    //endregion

    //region Output
    sealed class Output {
        /** The booking is placed and its success was shown. */
        data object ProcessingSucceeded : Output()

        /** Placing the booking failed and the customer left the screen. */
        data object BackFromError : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputs(deps) })

        data class DelayProcessingResult(val state: State, val result: ProcessingResult) :
            Effekt<Deps, Msg> by Effekt({ _ -> delayProcessingResult(state, result) })

        data class NotifyParent(val delay: Long, val output: Output) :
            Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(deps, delay, output) })
    }
    //endregion

    class Deps(
        val router: Router,
        val inputs: Inputs,
        val parentListener: ParentListener,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
    )

    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, Effects.SubscribeToInputs)

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.HandleInput -> when (val input = msg.input) {
            is Input.ProcessingFinished -> Upd(state, Effects.DelayProcessingResult(state, input.result))
        }
        is Msg.HandleProcessingResult -> Upd(state.copy(loadingToResultAnimEvent = Event(msg.result)))
        is Msg.OnLoadingToResultAnimFinished -> when (msg.result) {
            is ProcessingResult.ProcessingSucceeded -> Upd(
                state.copy(uiState = UiState.Succeeded),
                Effects.NotifyParent(0L, Output.ProcessingSucceeded)
            )
            is ProcessingResult.ProcessingFailed -> Upd(state.copy(uiState = UiState.Error))
        }
        // Only a failed booking can be left; while loading or after success the flow moves on.
        is Msg.OnBackClicked -> if (state.uiState == UiState.Error) {
            Upd(state.copy(backAnimEvent = Event(Unit)))
        } else {
            Upd(state)
        }
        is Msg.OnBackAnimFinished -> Upd(
            state,
            setOf(NavigationEffects.Exit<Deps, Msg>(RouterFromDeps), Effects.NotifyParent(0L, Output.BackFromError))
        )
    }
}
