/*
 * Has the customers repository update the current customer's avatar using outputFile, and returns
 * the outcome as a CustomerAvatarChangeResult message.
 */
package com.privovik.squire.screens.account.details

import com.privovik.squire.data.features.customers.Customer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadCustomerAvatar(
	deps: AccountDetails.Deps,
	currentCustomer: Customer,
	outputFile: String,
): AccountDetails.Msg {
	// The repository call runs on Dispatchers.IO, away from the caller's dispatcher.
	val result = withContext(Dispatchers.IO) {
		deps.customersRepository.updateCustomerAvatar(currentCustomer, outputFile)
	}
	return AccountDetails.Msg.CustomerAvatarChangeResult(result)
}
