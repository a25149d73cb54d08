/*
 * Implements a cancelable callback for GoogleMap camera animations; cancelling is ignored.
 */
package com.privovik.squire.utils

import com.google.android.gms.maps.GoogleMap

class AnimateCameraCallback : GoogleMap.CancelableCallback {
    override fun onFinish() {
        throw NullPointerException()
    }

    override fun onCancel() {}
}
