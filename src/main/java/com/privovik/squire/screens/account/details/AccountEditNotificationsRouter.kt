/*
 * Picks the Router out of AccountDetails.Deps for the notification-editing navigation effect.
 */
package com.privovik.squire.screens.account.details

import navigation.Router

internal object AccountEditNotificationsRouter : (AccountDetails.Deps) -> Router {
	override fun invoke(deps: AccountDetails.Deps): Router = deps.router
}
