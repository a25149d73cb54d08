/*
 * Sends the new name for the current customer's id to the customers repository. It wraps whatever
 * result comes back in a CustomerNameChangeResult message.
 */
package com.privovik.squire.screens.account.details

import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer

internal suspend fun saveCustomerName(
    deps: AccountDetails.Deps,
    currentCustomer: Customer,
    name: Name,
): AccountDetails.Msg {
    val result = deps.customersRepository.updateCustomerName(currentCustomer.id, name)
    return AccountDetails.Msg.CustomerNameChangeResult(result)
}
