/*
 * Hands this click handler the main, unnamed Router from Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import navigation.Router

internal val HandleBarberItemClicked: BookingChooseBarberSelection.Deps.() -> Router = {
    router
}
