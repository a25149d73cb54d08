/*
 * Singleton function that returns the router held in the capture-photo dependencies.
 */
package com.privovik.take_photo.capture_photo

import navigation.Router

internal object CapturePhotoUpdate3 : (CapturePhoto.Deps) -> Router {
    override fun invoke(deps: CapturePhoto.Deps): Router = deps.router
}
