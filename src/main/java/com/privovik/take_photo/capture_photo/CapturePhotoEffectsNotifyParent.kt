/*
 * Passes a flow output on to the parent listener held in deps.
 */
package com.privovik.take_photo.capture_photo

import com.privovik.take_photo.TakePhotoFlow

internal fun notifyParent(deps: CapturePhoto.Deps, output: TakePhotoFlow.Output) =
    deps.parentListener.onOutput(output)
