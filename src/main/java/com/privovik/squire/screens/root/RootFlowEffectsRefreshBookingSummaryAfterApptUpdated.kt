/*
 * Fetches the customer booking summary with a null argument and wraps the result in a
 * CustomerBookingSummaryAfterApptUpdatedResult message.
 */
package com.privovik.squire.screens.root

suspend fun refreshBookingSummaryAfterApptUpdated(
    deps: RootFlow.Deps
) = deps.appointmentsRepository.fetchCustomerBookingSummary(null)
    .let(RootFlow.Msg::CustomerBookingSummaryAfterApptUpdatedResult)
