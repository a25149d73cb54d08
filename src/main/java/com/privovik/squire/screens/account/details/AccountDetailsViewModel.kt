/*
 * Wires the account-details screen into EffektViewModel. It passes a starting Upd, AccountDetails'
 * restore and update functions, the injected deps and the SavedStateHandle.
 */
package com.privovik.squire.screens.account.details

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.account.details.AccountDetails.Deps
import com.privovik.squire.screens.account.details.AccountDetails.Effects
import com.privovik.squire.screens.account.details.AccountDetails.Msg
import com.privovik.squire.screens.account.details.AccountDetails.State
import javax.inject.Inject

class AccountDetailsViewModel @Inject constructor(
    deps: Deps,
    savedStateHandle: SavedStateHandle,
) : EffektViewModel<State, Msg, Deps>(
    Upd(
        State(null, State.NameEditMode.Idle, State.AvatarUploadingState.Idle),
        setOf(Effects.SubscribeToInputs, Effects.SubscribeToCustomerInformationUpdates),
    ),
    AccountDetails::restore,
    AccountDetails::update,
    deps,
    savedStateHandle,
)
