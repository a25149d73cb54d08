package com.privovik.squire.screens.booking_flow_v3.booking.data

/**
 * Tells the booking cart that an overlay (a screen of the overlay container) shows above the
 * steps, or no longer does.
 */
data class OverlayShowing(val isShowing: Boolean)
