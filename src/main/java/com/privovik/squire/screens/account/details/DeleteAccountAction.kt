/*
 * Pairs the current state with one NavigateTo effect to the DisableOrDeleteFlow screen.
 * DeleteAccountRouter supplies the Router for it from Deps.
 */
package com.privovik.squire.screens.account.details

import navigation.PermissionsFragmentScreen
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.android.screens.SimpleScreenFactory

internal class DeleteAccountAction(
	private val state: AccountDetails.State,
) : () -> Any {

	override fun invoke(): Any =
		state.withEffect(
			NavigationEffects.NavigateTo<AccountDetails.Deps, AccountDetails.Msg>(
				PermissionsFragmentScreen("DisableOrDeleteFlow", SimpleScreenFactory(8)),
				false,
				DeleteAccountRouter,
			)
		)
}
