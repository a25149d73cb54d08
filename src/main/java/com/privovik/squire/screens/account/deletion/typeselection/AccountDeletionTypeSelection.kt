/*
 * Defines the state, messages, parent inputs and outputs of a screen where the user picks an
 * account deletion type, plus the effects that link it to its parent. The parent pushes Input
 * values into the shared Inputs flow, and SubscribeToInputs turns them into messages. Results go
 * back as Output values that NotifyParent hands to ParentListener. State holds the selection,
 * which is null until a type is picked.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import navigation.Router
import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

object AccountDeletionTypeSelection {
    @Parcelize
    data class State(
        val typeSelected: AccountDeletionType?,
    ) : Parcelable

    sealed class Msg {
        object OnBackClicked : Msg()
        object OnDeleteTypeSelected : Msg()
        object OnDisableTypeSelected : Msg()
        data class ConfirmTypeSelection(val typeSelected: AccountDeletionType) : Msg()
        data class HandleInputs(val input: Input) : Msg()
    }

    sealed class Input {
        object ResetSelection : Input()
    }

    sealed class Output {
        data class OnAccountDeletionTypeSelected(val type: AccountDeletionType) : Output()
        object CloseScreen : Output()
    }

    /**
     * This delegates to a default MutableSharedFlow, which has no replay, so inputs emitted before
     * SubscribeToInputs starts collecting are never delivered.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()
    interface ParentListener {
        fun onOutput(output: Output)
    }

    // The router is required by the injector but not used by this screen.
    class Deps @Inject constructor(
        val inputs: Inputs,
        router: Router,
        val parentListener: ParentListener,
    )

    object Effects {
        // Forwards every parent input to the update loop as a HandleInputs message.
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.inputs.map { Msg.HandleInputs(it) }
        })

        data class NotifyParent(
            val output: Output,
        ) : Effekt<Deps, Msg> by Effekt.sideEffect({ deps ->
            deps.parentListener.onOutput(output)
        })
    }
}
