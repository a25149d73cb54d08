/*
 * Asks the files manager for a new photo path and wraps it in a message.
 */
package com.privovik.take_photo.capture_photo

internal fun generatePhotoFilePath(deps: CapturePhoto.Deps): CapturePhoto.Msg =
    CapturePhoto.Msg.PhotoPathGenerated(deps.filesManager.createPhotoFilePath())
