/*
 * Binds AccountDeletionActionArgs in the fragment's scope to a provider that reads the fragment's
 * args.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import toothpick.config.Module

class AccountDeletionActionModule(fragment: AccountDeletionActionFragment) : Module() {
    init {
        bind(AccountDeletionActionArgs::class.java).toProviderInstance {
            fragment.args
        }
    }
}
