/*
 * Function object that turns a PhotoReady message into the photo-ready screen for its path.
 */
package com.privovik.take_photo.capture_photo

import com.privovik.take_photo.TakePhotoScreensCreator
import navigation.PermissionsFragmentScreen

internal class CapturePhotoUpdate2(
    private val msg: CapturePhoto.Msg
) : (TakePhotoScreensCreator) -> PermissionsFragmentScreen {
    override fun invoke(creator: TakePhotoScreensCreator): PermissionsFragmentScreen {
        // The message must be PhotoReady. Any other Msg makes this cast throw ClassCastException
        // when the object is invoked, not when it is built.
        val photoPath = (msg as CapturePhoto.Msg.PhotoReady).path
        return creator.createPhotoReadyScreen(photoPath)
    }
}
