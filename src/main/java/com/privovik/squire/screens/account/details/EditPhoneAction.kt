/*
 * Pairs the current state with one NavigateTo effect to the EditPhone screen. EditPhoneRouter
 * pulls the Router for that navigation out of Deps.
 */
package com.privovik.squire.screens.account.details

import navigation.PermissionsFragmentScreen
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.android.screens.SimpleScreenFactory

internal class EditPhoneAction(
	private val state: AccountDetails.State,
) : () -> Any {

	override fun invoke(): Any =
		state.withEffect(
			NavigationEffects.NavigateTo<AccountDetails.Deps, AccountDetails.Msg>(
				PermissionsFragmentScreen("EditPhone", SimpleScreenFactory(6)),
				false,
				EditPhoneRouter,
			)
		)
}
