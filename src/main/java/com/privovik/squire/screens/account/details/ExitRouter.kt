/*
 * Supplies the Router from AccountDetails.Deps for the Exit navigation effect.
 */
package com.privovik.squire.screens.account.details

import navigation.Router

internal object ExitRouter : (AccountDetails.Deps) -> Router {
	override fun invoke(deps: AccountDetails.Deps): Router = deps.router
}
