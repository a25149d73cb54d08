/*
 * Turns each non-null result from the Google Pay activity result provider into a
 * BookingConfirm.Msg.ActivityResult that carries its result code and data intent.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal fun subscribeToActivityResult(deps: BookingConfirm.Deps): Flow<BookingConfirm.Msg> =
    deps.googlePayActivityResultProvider.resultsAlias
        .mapNotNull { result ->
            if (result == null) {
                // mapNotNull drops this null, so a null result emits no message.
                null
            } else {
                result.resultCode to result.data
            }
        }
        .map { (resultCode, intent) ->
            BookingConfirm.Msg.ActivityResult(
                resultCode = resultCode,
                intent = intent,
            )
        }
