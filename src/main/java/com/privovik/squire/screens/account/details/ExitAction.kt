/*
 * Pairs the given state with a single Exit navigation effect, whose Router comes from Deps through
 * ExitRouter.
 */
package com.privovik.squire.screens.account.details

import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.withEffect

internal class ExitAction(
	private val state: AccountDetails.State,
) : () -> Any {

	override fun invoke(): Any =
		state.withEffect(NavigationEffects.Exit<AccountDetails.Deps, AccountDetails.Msg>(ExitRouter))
}
