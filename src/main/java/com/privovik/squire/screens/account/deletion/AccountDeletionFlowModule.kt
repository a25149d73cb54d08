/*
 * Binds what the child screens of the deletion flow need. Type selection gets a fresh default
 * Inputs, and both parent-listener interfaces resolve to the fragment's view model.
 */
package com.privovik.squire.screens.account.deletion

import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection
import toothpick.config.Module

internal class AccountDeletionFlowModule(
    fragment: AccountDeletionFlowFragment
) : Module() {
    init {
        bind(AccountDeletionTypeSelection.Inputs::class.java).toInstance(
            AccountDeletionTypeSelection.Inputs()
        )

        // The provider reads fragment.viewModel only when the binding is resolved, not while the
        // module is built.
        bind(AccountDeletionTypeSelection.ParentListener::class.java).toProviderInstance {
            fragment.viewModel
        }
        bind(AccountDeletionAction.ParentListener::class.java)
            .toProviderInstance {
                fragment.viewModel
            }
    }
}
