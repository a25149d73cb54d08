/*
 * Pairs the current state with one NavigateTo effect that opens the TakePhotoFlow screen.
 * TakePhotoFlowRouter supplies the Router for that navigation from AccountDetails.Deps. The result
 * is returned as Any, so callers must know the concrete update type.
 */
package com.privovik.squire.screens.account.details

import navigation.PermissionsFragmentScreen
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.android.screens.SimpleScreenFactory

internal class TakePhotoAction(
	private val state: AccountDetails.State,
) : () -> Any {

	override fun invoke(): Any {
		Screens.TakePhoto.flagshipPhotoScreensCreator
		return state.withEffect(
			NavigationEffects.NavigateTo<AccountDetails.Deps, AccountDetails.Msg>(
				PermissionsFragmentScreen("TakePhotoFlow", SimpleScreenFactory(0)),
				false,
				TakePhotoFlowRouter,
			)
		)
	}
}
