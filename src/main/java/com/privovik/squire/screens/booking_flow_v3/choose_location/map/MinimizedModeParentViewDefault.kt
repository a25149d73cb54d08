/*
 * Function object that returns a null ViewGroup on every call.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.ViewGroup

internal object MinimizedModeParentViewDefault : () -> ViewGroup? {
    override operator fun invoke(): ViewGroup? = null
}
