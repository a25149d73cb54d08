package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.utils.composeSupportEmail

/**
 * Composes the support email.
 */
internal fun HomeMainFlow.Deps.openSupport() {
    // Falls back to "0" when no migration customer is available.
    composeSupportEmail(emailCreator, currentCustomerRepository.currentMigrationCustomer()?.id ?: "0")
}
