/*
 * Lambda with a BookingConfirm.Deps receiver that returns actions, typed Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

internal val taxesAndFeesClickActions: BookingConfirm.Deps.() -> Any? =
    { actions }
