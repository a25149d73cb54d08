/*
 * Stateless singleton function that picks the capture screen from any screens creator it is given.
 */
package com.privovik.take_photo.capture_photo

import com.privovik.take_photo.TakePhotoScreensCreator
import navigation.PermissionsFragmentScreen

internal object CapturePhotoUpdate1 : (TakePhotoScreensCreator) -> PermissionsFragmentScreen {
    override fun invoke(creator: TakePhotoScreensCreator): PermissionsFragmentScreen =
        creator.getCaptureScreen()
}
