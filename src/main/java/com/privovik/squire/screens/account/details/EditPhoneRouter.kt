/*
 * Supplies the Router from AccountDetails.Deps for the phone-editing navigation effect.
 */
package com.privovik.squire.screens.account.details

import navigation.Router

internal object EditPhoneRouter : (AccountDetails.Deps) -> Router {
	override fun invoke(deps: AccountDetails.Deps): Router = deps.router
}
