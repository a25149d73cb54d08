/*
 * Refreshes the customer and wraps the repository's result in a CustomerManuallyRefreshed message.
 */
package com.privovik.squire.screens.home.main_flow

/**
 * Refreshes the customer.
 */
internal suspend fun HomeMainFlow.Deps.refreshCustomer(): HomeMainFlow.Msg {
    return HomeMainFlow.Msg.CustomerManuallyRefreshed(customersRepository.refreshCustomer())
}
