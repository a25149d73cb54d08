/*
 * Builds the view model for this screen. A fresh start shows the injected customer with
 * closeScreen false and no effects, and every later message goes to AccountDisabled.update.
 */
package com.privovik.squire.screens.account.disabled

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.then
import javax.inject.Inject

class AccountDisabledViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AccountDisabled.Deps,
) : EffektViewModel<AccountDisabled.State, AccountDisabled.Msg, AccountDisabled.Deps>(
    init = Upd(
        AccountDisabled.State(
            deps.disabledCustomer,
            closeScreen = false
        ),
        emptySet()
    ),
    // A state that is already closing issues the close effect again.
    restore = {
        if (it.closeScreen) {
            // On restore, only the plain exit is re-issued, never the request to open the restore
            // screen.
            then(it, AccountDisabled.Effects.CloseScreen(false))
        } else {
            Upd(it, emptySet())
        }
    },
    update = AccountDisabled::update,
    deps = deps,
    savedStateHandle = savedStateHandle
)
