/*
 * Hands this click handler the overlay Router rather than the main one.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import navigation.Router

internal val HandleBarberInstagramInfoClicked: BookingChooseBarberSelection.Deps.() -> Router = {
    overlayRouter
}
