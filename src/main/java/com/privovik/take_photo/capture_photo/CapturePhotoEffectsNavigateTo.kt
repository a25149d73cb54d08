/*
 * Gets the target screen by calling the given extension lambda on the screens creator, then routes
 * to that screen with the forward flag.
 */
package com.privovik.take_photo.capture_photo

import com.privovik.take_photo.TakePhotoScreensCreator
import navigation.Screen

internal fun navigateTo(
    deps: CapturePhoto.Deps,
    targetScreens: TakePhotoScreensCreator.() -> Screen,
    forward: Boolean
) {
    deps.router.navigateTo(deps.screensCreator.targetScreens(), forward)
}
