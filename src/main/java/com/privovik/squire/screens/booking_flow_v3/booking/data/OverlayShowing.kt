package com.privovik.squire.screens.booking_flow_v3.booking.data

/**
 * Tells the booking cart that a screen (confirm and those after it) shows above the steps, or no
 * longer does.
 */
data class OverlayShowing(val isShowing: Boolean)
