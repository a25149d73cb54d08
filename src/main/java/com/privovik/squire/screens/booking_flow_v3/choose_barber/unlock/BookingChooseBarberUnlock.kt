/*
 * Drives a screen where the user types an access code to unlock a barber, as an update function
 * over State and Msg plus effects that run with Deps. Typing sends OnCodeUpdated, which keeps the
 * code in Idle. OnValidate moves it to Loading and starts ValidateCode, whose result message moves
 * it to Unlocked, to Incorrect, or back to Idle with an error alert. Incorrect is cleared to an
 * empty Idle after 150 ms. Unlocked leads after one second to CloseScreen, which sets closeScreen
 * and hands the barber to the ParentListener, and ScreenWasClosed then clears that flag and exits
 * through the router.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import navigation.Router
import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

object BookingChooseBarberUnlock {

    @Parcelize
    data class State(
        val barber: Barber,
        val barberInitials: String,
        val barberPhotoUrl: String?,
        val codeState: CodeState,
        val closeScreen: Boolean
    ) : Parcelable {

        /**
         * Computed whenever a State is built, so every copy recomputes it from the new codeState;
         * it is not a constructor property, so it is left out of equals and the parcel.
         */
        val hasCode = codeState.code.isNotEmpty()

        /**
         * Every phase carries the typed code so that each transition in update can keep it. Idle
         * is editable and can be validated, Loading waits for the server, Incorrect is shown
         * briefly, and Unlocked is final.
         */
        sealed class CodeState(open val code: String) : Parcelable {
            @Parcelize
            data class Idle(
                override val code: String
            ) : CodeState(code)

            @Parcelize
            data class Loading(
                override val code: String
            ) : CodeState(code)

            @Parcelize
            data class Incorrect(
                override val code: String
            ) : CodeState(code)

            @Parcelize
            data class Unlocked(
                override val code: String
            ) : CodeState(code)
        }
    }

    sealed class Msg {
        data class OnCodeUpdated(val code: String) : Msg()

        object OnValidate : Msg()
        object CodeValidationSuccess : Msg()
        object CodeValidationIncorrect : Msg()
        data class CodeValidationFailed(val error: Throwable) : Msg()
        /**
         * Replaces the code with an empty Idle, so the user retypes from scratch after a wrong
         * code.
         */
        object ResetIncorrectStateOnlyCode : Msg()

        /**
         * CloseScreen only raises closeScreen; the flag stays true until ScreenWasClosed arrives
         * and clears it.
         */
        object CloseScreen : Msg()
        object ScreenWasClosed : Msg()
    }

    sealed class Output {
        data class UnlockBarber(
            val barber: Barber
        ) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    /**
     * Built by BookingChooseBarberUnlockDepsFactory from the scope; effects read their
     * collaborators from here.
     */
    class Deps @Inject constructor(
        val router: Router,
        val args: BookingChooseBarberUnlockArgs,
        val barbersRepository: BarbersRepository,
        val errorDelegate: ErrorDelegate,
        val alertShowerInputs: AlertShower.Inputs,
        val parentListener: ParentListener
    )

    object Effects {
        data class ValidateCode(
            val barberId: String,
            val code: String
        ) : Effekt<Deps, Msg> by Effekt.fromMsg({ _, deps ->
            val timeBefore = SystemClock.elapsedRealtime()
            /**
             * The timing around the call measures only the request itself.
             */
            val data = deps.barbersRepository.checkAccessCode(barberId, code)
            val timeAfter = SystemClock.elapsedRealtime()

            // Holds the result back until at least 2 seconds have passed since the request started
            val delayTime = 2_000 - (timeAfter - timeBefore)
            /**
             * A request taking 600 ms gives a delay of 1400 ms, so the result lands at about 2 s.
             * A request taking 2500 ms gives -500, and delay returns at once for a non-positive
             * time.
             */
            delay(delayTime)

            /**
             * A server answer with an invalid passcode counts as Incorrect, while a failed request
             * becomes CodeValidationFailed with its error.
             */
            when (data) {
                is Try.Success -> {
                    if (data.value.passcode.valid) {
                        Msg.CodeValidationSuccess
                    } else {
                        Msg.CodeValidationIncorrect
                    }
                }

                is Try.Failure -> {
                    Msg.CodeValidationFailed(data.error)
                }
            }
        })

        object ResetIncorrectStateWithDelay : Effekt<Deps, Msg> by Effekt.fromFlow({ _, _ ->
            flow {
                // Keeps the Incorrect state visible for 150 ms before the code is wiped.
                delay(150L)
                emit(Msg.ResetIncorrectStateOnlyCode)
            }
        })

        /**
         * Leaves the Unlocked state on screen for one second before closing.
         */
        object OnBarberUnlocked : Effekt<Deps, Msg> by Effekt.builder().build({ _, _ ->
            delay(1_000L)
            Msg.CloseScreen
        })

        /**
         * Runs the listener call as an action, so no message comes back into update.
         */
        data class NotifyParent(
            val output: Output
        ) : Effekt<Deps, Msg> by Effekt.fromAction({ _, deps ->
            deps.parentListener.onOutput(output)
        })
    }

    /**
     * A code is checked only when one was typed; an incorrect code shows for a moment and is then
     * cleared, and an unlocked barber is handed to the parent as the screen closes.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnCodeUpdated -> Upd(state.copy(codeState = State.CodeState.Idle(msg.code)))
        is Msg.OnValidate ->
            if (state.hasCode && state.codeState is State.CodeState.Idle) {
                // Entering Loading also blocks a second OnValidate while the request runs, because
                // the guard above needs Idle.
                Upd(state.copy(codeState = State.CodeState.Loading(state.codeState.code)),
                    Effects.ValidateCode(state.barber.id, state.codeState.code))
            } else {
                // An empty code, or any state other than Idle, leaves everything unchanged and
                // starts no effect.
                Upd(state)
            }
        is Msg.CodeValidationSuccess ->
            Upd(state.copy(codeState = State.CodeState.Unlocked(state.codeState.code)), Effects.OnBarberUnlocked)
        is Msg.CodeValidationIncorrect ->
            Upd(state.copy(codeState = State.CodeState.Incorrect(state.codeState.code)), Effects.ResetIncorrectStateWithDelay)
        is Msg.CodeValidationFailed ->
            Upd(state.copy(codeState = State.CodeState.Idle(state.codeState.code)),
                AlertEffects.ShowError<Deps, Msg>(msg.error) { Pair(alertShowerInputs, errorDelegate) })
        is Msg.ResetIncorrectStateOnlyCode -> Upd(state.copy(codeState = State.CodeState.Idle("")))
        is Msg.CloseScreen ->
            if (state.codeState is State.CodeState.Unlocked) {
                // The parent is told about the barber only when the close follows a successful
                // unlock.
                Upd(state.copy(closeScreen = true), Effects.NotifyParent(Output.UnlockBarber(state.barber)))
            } else {
                // Any other CloseScreen just closes, without output to the parent.
                Upd(state.copy(closeScreen = true))
            }
        is Msg.ScreenWasClosed -> Upd(state.copy(closeScreen = false), NavigationEffects.Exit<Deps, Msg> { router })
    }
}
