/*
 * Builds an Upd that holds the given state as it is, with an empty effect set.
 */
package com.privovik.squire.screens.account.details

import com.privovik.mvu.v2.Upd

internal class StateOnlyUpdate(
    private val state: AccountDetails.State,
) : () -> Any {

    override fun invoke(): Any = Upd<AccountDetails.State, AccountDetails.Msg, AccountDetails.Deps>(state, emptySet<Nothing>())
}
