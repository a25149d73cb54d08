/*
 * Maps each customer emitted by the current customer repository's flow into a CustomerUpdated
 * message for the screen.
 */
package com.privovik.squire.screens.account.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToCustomerInformationUpdates(deps: AccountDetails.Deps): Flow<AccountDetails.Msg> =
    deps.currentCustomerRepository.customerFlow
        .map { AccountDetails.Msg.CustomerUpdated(it) }
