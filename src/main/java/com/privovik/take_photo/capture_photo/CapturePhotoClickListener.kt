/*
 * Turns a click into one CapturePhoto message sent to the fragment, chosen by the integer action
 * given at construction: 0 take photo, 1 torch, 2 flip, 3 back, anything else gallery.
 */
package com.privovik.take_photo.capture_photo

import android.view.View

class CapturePhotoClickListener(
    private val fragment: CapturePhotoFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.dispatch(CapturePhoto.Msg.OnTakePhotoClicked)
            1 -> fragment.dispatch(CapturePhoto.Msg.OnToggleTorchClicked)
            2 -> fragment.dispatch(CapturePhoto.Msg.OnFlipCameraClicked)
            3 -> fragment.dispatch(CapturePhoto.Msg.OnBackClicked)
            else -> fragment.dispatch(CapturePhoto.Msg.OnGalleryClicked)
        }
    }

}
