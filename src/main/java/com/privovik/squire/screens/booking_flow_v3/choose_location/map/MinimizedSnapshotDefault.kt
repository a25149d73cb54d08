/*
 * Function object that returns a null Bitmap on every call.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.graphics.Bitmap

internal object MinimizedSnapshotDefault : () -> Bitmap? {
    override operator fun invoke(): Bitmap? = null
}
