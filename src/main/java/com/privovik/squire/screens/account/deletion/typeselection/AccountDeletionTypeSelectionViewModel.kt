/*
 * Holds which deletion type is selected and decides when that choice is reported to the parent
 * screen. It starts with no selection and the SubscribeToInputs effect. A tap message only sets
 * typeSelected. The fragment later sends ConfirmTypeSelection, which emits
 * OnAccountDeletionTypeSelected and clears the selection only if the type still matches.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import androidx.lifecycle.SavedStateHandle

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.with
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection.Deps
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection.Effects
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection.Input
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection.Msg
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection.Output
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection.State

import javax.inject.Inject

class AccountDeletionTypeSelectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    Upd(
        State(
            typeSelected = null
        ),
        setOf(Effects.SubscribeToInputs)
    ),
    {
        /**
         * A second builder that produces the same start: nothing selected and inputs subscribed.
         */
        Upd(
            State(
                typeSelected = null
            ),
            setOf(Effects.SubscribeToInputs)
        )
    },
    { msg, state ->
        when (msg) {
            is Msg.HandleInputs ->
                when (msg.input) {
                    // Replaces the state outright and issues no effects.
                    Input.ResetSelection -> Upd(
                        State(
                            typeSelected = null
                        )
                    )
                }

            // State stays unchanged; the parent receives CloseScreen.
            Msg.OnBackClicked -> state with Effects.NotifyParent(Output.CloseScreen)
            // Selecting the type that is already chosen leaves the state equal, so the fragment
            // starts no new animation.
            Msg.OnDeleteTypeSelected -> Upd(
                state.copy(
                    typeSelected = AccountDeletionType.Delete
                )
            )

            Msg.OnDisableTypeSelected -> Upd(
                state.copy(
                    typeSelected = AccountDeletionType.Disable
                )
            )

            is Msg.ConfirmTypeSelection -> if(state.typeSelected == msg.typeSelected) {
                // Example: with Delete selected, Confirm(Delete) clears the selection and tells
                // the parent Delete; if Disable was tapped in the meantime, Confirm(Delete)
                // changes nothing.
                state.copy(
                    typeSelected = null
                ) with Effects.NotifyParent(
                    Output.OnAccountDeletionTypeSelected(
                        type = msg.typeSelected
                    )
                )
            } else Upd(state)
        }
    },
    deps,
    savedStateHandle
)
