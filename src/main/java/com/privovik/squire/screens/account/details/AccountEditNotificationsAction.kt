/*
 * Pairs the current AccountDetails.State with one navigation effect that opens the
 * AccountEditNotifications screen. AccountEditNotificationsRouter takes the Router needed for that
 * navigation from Deps.
 */
package com.privovik.squire.screens.account.details

import navigation.PermissionsFragmentScreen
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.android.screens.SimpleScreenFactory

internal class AccountEditNotificationsAction(
	private val state: AccountDetails.State,
) : () -> Any {

	override fun invoke(): Any =
		state.withEffect(
			NavigationEffects.NavigateTo<AccountDetails.Deps, AccountDetails.Msg>(
				PermissionsFragmentScreen("AccountEditNotifications", SimpleScreenFactory(5)),
				false,
				AccountEditNotificationsRouter,
			)
		)
}
