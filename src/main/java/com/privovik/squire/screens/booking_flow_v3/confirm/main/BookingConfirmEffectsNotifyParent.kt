/*
 * Hands a BookingConfirm output to the parent listener and produces no message.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

@Suppress("NAME_SHADOWING")
internal fun BookingConfirm.Deps.notifyParentEffect(output: BookingConfirm.Output) {
    parentListener.onOutput(output)
}
