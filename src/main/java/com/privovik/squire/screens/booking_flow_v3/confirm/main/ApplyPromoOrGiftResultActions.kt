/*
 * Lambda with a BookingConfirm.Deps receiver that returns result, typed Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

internal val applyPromoOrGiftResultActions: BookingConfirm.Deps.() -> Any? =
    { result }
