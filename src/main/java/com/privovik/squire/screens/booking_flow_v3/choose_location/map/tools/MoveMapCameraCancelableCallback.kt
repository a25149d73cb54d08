package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import Nf.a_2
import com.google.android.gms.maps.GoogleMap

/**
 * A cancelled camera move and a finished one run the same callback, so follow-up work happens
 * either way.
 */
class MoveMapCameraCancelableCallback(
    private val callback: a_2
): GoogleMap.CancelableCallback {

    override fun onCancel() {
        callback.invoke()
    }

    override fun onFinish() {
        callback.invoke()
    }
}
