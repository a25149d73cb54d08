/*
 * Wraps the given state in an Upd with no effects; the body is identical to StateOnlyUpdate.
 */
package com.privovik.squire.screens.account.details

import com.privovik.mvu.v2.Upd

internal class UnchangedStateUpdate(
    private val state: AccountDetails.State,
) : () -> Any {

    override fun invoke(): Any = Upd<AccountDetails.State, AccountDetails.Msg, AccountDetails.Deps>(state, emptySet<Nothing>())
}
