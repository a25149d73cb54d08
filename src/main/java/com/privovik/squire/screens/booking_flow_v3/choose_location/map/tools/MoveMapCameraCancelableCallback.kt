/*
 * Adapts one lambda to a camera-animation callback, invoking it both when the move finishes and
 * when it is cancelled.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.google.android.gms.maps.GoogleMap

class MoveMapCameraCancelableCallback(
    private val callback: () -> Unit
): GoogleMap.CancelableCallback {

    override fun onCancel() {
        callback.invoke()
    }

    override fun onFinish() {
        callback.invoke()
    }
}
