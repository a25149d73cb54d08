/*
 * Returns the Router stored in AccountDetails.Deps, like the other router selectors here.
 */
package com.privovik.squire.screens.account.details

import navigation.Router

internal object CustomerUpdatedRouter : (AccountDetails.Deps) -> Router {
	override fun invoke(deps: AccountDetails.Deps): Router = deps.router
}
