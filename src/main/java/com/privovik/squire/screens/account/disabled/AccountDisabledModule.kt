/*
 * Binds DisabledCustomer to a provider that reads the fragment's argument on every request; this
 * is how Deps receives it.
 */
package com.privovik.squire.screens.account.disabled

import com.privovik.squire.data.features.customers.DisabledCustomer
import toothpick.config.Module

class AccountDisabledModule(
    fragment: AccountDisabledFragment
) : Module(){
    init {
        bind(DisabledCustomer::class.java).toProviderInstance { fragment.disabledCustomer }
    }
}
