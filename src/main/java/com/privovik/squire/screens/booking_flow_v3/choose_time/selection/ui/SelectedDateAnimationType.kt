package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

/**
 * How the selected day's image appears; the data provider picks the image by declaration order
 * (large, large left, large right).
 */
enum class SelectedDateAnimationType {
    Showing,
    Left,
    Right
}
