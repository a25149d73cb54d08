/*
 * Holds the account deletion flow state, starting from AccountDeletionFlow.init() with no initial
 * effects and advancing through AccountDeletionFlow::update. It also serves as parent listener for
 * the type-selection and action screens, turning each child output into a flow message.
 */
package com.privovik.squire.screens.account.deletion

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow.Deps
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow.Msg
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow.State
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection
import javax.inject.Inject

class AccountDeletionFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    AccountDeletionFlow.init(),
    { Upd(it, emptySet()) },
    AccountDeletionFlow::update,
    deps,
    savedStateHandle,
), AccountDeletionTypeSelection.ParentListener, AccountDeletionAction.ParentListener {

    // Wrapping the output in a message lets update handle child results like any other message.
    override fun onOutput(output: AccountDeletionTypeSelection.Output) {
        dispatch(Msg.TypeSelectionOutput(output))
    }

    override fun onActionOutput(output: AccountDeletionAction.Output) {
        dispatch(Msg.ActionOutput(output))
    }
}
