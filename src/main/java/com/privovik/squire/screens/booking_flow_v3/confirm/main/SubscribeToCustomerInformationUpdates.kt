/*
 * Maps each customer value emitted by the current customer repository to a
 * BookingConfirm.Msg.CustomerResult, keeping the emission order.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToCustomerInformationUpdates(
    deps: BookingConfirm.Deps,
): Flow<BookingConfirm.Msg> =
    deps.currentCustomerRepository.customerFlow
        .map {
            BookingConfirm.Msg.CustomerResult(it)
        }
