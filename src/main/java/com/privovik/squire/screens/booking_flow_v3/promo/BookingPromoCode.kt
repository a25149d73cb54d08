package com.privovik.squire.screens.booking_flow_v3.promo

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

/**
 * The sheet where the customer types a promo code or gift card: the code goes up to the confirm
 * flow, which applies it to the cart and answers through [Inputs] whether it took.
 */
object BookingPromoCode {

    @Parcelize
    data class State(val applyState: ApplyState) : Parcelable {
        enum class ApplyState { Idle, ApplyInProgress, Applied }
    }

    sealed class Msg {
        data class OnApplyClicked(val code: String) : Msg()
        data class HandleInput(val input: Input) : Msg()
    }

    sealed class Input {
        /** The code was applied to the cart, or was refused (the confirm screen shows why). */
        data class ApplyResult(val isApplied: Boolean) : Input()
    }

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Input> get() = this
    }

    sealed class Output {
        data class ApplyCode(val code: String) : Output()
    }

    interface ParentListener {
        fun onPromoCodeOutput(output: Output)
    }

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> deps.inputs.map { Msg.HandleInput(it) } })

        data class NotifyParent(val output: Output) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.parentListener.onPromoCodeOutput(output) })
    }

    class Deps @Inject constructor(
        val inputs: Inputs,
        val parentListener: ParentListener,
    )

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        // A code is sent once; taps while it is applied are ignored.
        is Msg.OnApplyClicked -> if (state.applyState == State.ApplyState.Idle && msg.code.isNotBlank()) {
            Upd(State(State.ApplyState.ApplyInProgress), Effects.NotifyParent(Output.ApplyCode(msg.code.trim())))
        } else {
            Upd(state)
        }
        is Msg.HandleInput -> when (val input = msg.input) {
            is Input.ApplyResult -> Upd(
                State(if (input.isApplied) State.ApplyState.Applied else State.ApplyState.Idle)
            )
        }
    }
}
