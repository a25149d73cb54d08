/*
 * Runs AccountFlow with init on first start, restore after process death and update for each
 * message. The two onOutput overloads are chosen by the output's type, so each child flow's result
 * is wrapped in its own Msg before it reaches update.
 */
package com.privovik.squire.screens.account.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.flow.AccountFlow.Deps
import com.privovik.squire.screens.account.flow.AccountFlow.Msg
import com.privovik.squire.screens.account.flow.AccountFlow.State
import com.privovik.take_photo.TakePhotoFlow
import javax.inject.Inject

/**
 * Listens to the photo flow and the leaving flow that the details open, and passes their outputs
 * through AccountFlow.update.
 */
class AccountFlowViewModel @Inject constructor(
    deps: Deps,
    savedStateHandle: SavedStateHandle,
) : EffektViewModel<State, Msg, Deps>(
    AccountFlow.init(),
    AccountFlow::restore,
    AccountFlow::update,
    deps,
    savedStateHandle,
), TakePhotoFlow.ParentListener, AccountDeletionFlow.ParentListener {

    override fun onOutput(output: TakePhotoFlow.Output) {
        dispatch(Msg.TakePhotoOutput(output))
    }

    override fun onOutput(output: AccountDeletionFlow.Output) {
        dispatch(Msg.DeletionOutput(output))
    }
}
