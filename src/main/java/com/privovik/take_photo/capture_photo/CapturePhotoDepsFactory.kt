/*
 * Toothpick factory that builds a CapturePhoto.Deps by taking the files manager, router, screens
 * creator and parent listener from the scope it is asked from.
 */
package com.privovik.take_photo.capture_photo

import com.privovik.take_photo.TakePhotoFlow
import com.privovik.take_photo.TakePhotoScreensCreator
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory by its class name
class `CapturePhoto$Deps__Factory` : Factory<CapturePhoto.Deps> {

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * All annotation flags are false, so Toothpick treats Deps as unscoped and not a singleton,
     * and each request builds a fresh instance.
     */
    override fun hasSingletonAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): CapturePhoto.Deps = with(getTargetScope(scope)) {
        CapturePhoto.Deps(
            filesManager = getInstance(PhotoFilesManager::class.java),
            router = getInstance(Router::class.java),
            screensCreator = getInstance(TakePhotoScreensCreator::class.java),
            parentListener = getInstance(TakePhotoFlow.ParentListener::class.java)
        )
    }
}
