/*
 * Supplies the Router from AccountDetails.Deps for the account-deletion navigation effect.
 */
package com.privovik.squire.screens.account.details

import navigation.Router

internal object DeleteAccountRouter : (AccountDetails.Deps) -> Router {
	override fun invoke(deps: AccountDetails.Deps): Router = deps.router
}
