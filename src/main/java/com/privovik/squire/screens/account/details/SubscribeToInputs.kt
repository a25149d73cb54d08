/*
 * Turns each value of the Deps inputs flow into a HandleInputs message for the screen.
 */
package com.privovik.squire.screens.account.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToInputs(deps: AccountDetails.Deps): Flow<AccountDetails.Msg> =
	deps.inputs
		.map { AccountDetails.Msg.HandleInputs(it) }
