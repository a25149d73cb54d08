/*
 * Wraps each Google Pay result in a GooglePayResult message, one for one, without filtering.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import com.privovik.squire.data.GooglePayService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<GooglePayService.Result>.toGooglePayMsgs(): Flow<BookingConfirm.Msg.GooglePayResult> =
    map { result -> BookingConfirm.Msg.GooglePayResult(result) }
