/*
 * Builds a fresh Pair of result and code from a BookingConfirm.Deps receiver.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

internal val googlePayResultPair: BookingConfirm.Deps.() -> Pair<Any?, Any?> =
    { result to code }
