/*
 * Opens a support email tagged with the current customer id, or "0" when there is none.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.utils.createSupportEmail

/**
 * Composes the support email.
 */
internal fun HomeMainFlow.Deps.openSupport() {
    emailCreator.createSupportEmail(currentCustomerRepository.getCurrentCustomer()?.id ?: "0")
}
