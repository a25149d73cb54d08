/*
 * Holds the photo preview screen's state and turns each message into a new state plus optional
 * effects: exit, crop request or a notice to the parent flow. Cropping is a round trip, as
 * OnUsePhotoClicked emits CropPhoto for the stored path and the outcome comes back as a CropResult
 * message.
 */
package com.privovik.take_photo.photo_preview

import androidx.lifecycle.SavedStateHandle
import com.privovik.R
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.resources.Text
import com.privovik.take_photo.TakePhotoFlow
import javax.inject.Inject

/**
 * Starts from the injected photo path with the second State field false, and a restored saved
 * state replaces it without effects. Image load success or failure both go through stopLoading,
 * failure adding a resource error for the parent. A successful crop reports the stored photo path,
 * not the success value, while a failure's error is turned into text.
 */
class PhotoPreviewViewModel @Inject constructor(
    deps: PhotoPreview.Deps,
    savedStateHandle: SavedStateHandle
) : EffektViewModel<PhotoPreview.State, PhotoPreview.Msg, PhotoPreview.Deps>(
    Upd(PhotoPreview.State(deps.photoPath, false)),
    { restoredState -> Upd(restoredState) },
    { msg, state1 ->
        when (msg) {
            is PhotoPreview.Msg.OnBackClicked -> withEffect(state1, NavigationEffects.Exit { router })
            is PhotoPreview.Msg.ImageLoaded -> Upd(PhotoPreview.State.stopLoading(state1))
            is PhotoPreview.Msg.ImageLoadFailed -> withEffect(
                state = PhotoPreview.State.stopLoading(state1),
                effect = PhotoPreview.Effects.NotifyParent(
                    TakePhotoFlow.Output.ShowError(Text.ResText(R.string.photo_preview_load_error))
                )
            )
            is PhotoPreview.Msg.OnUsePhotoClicked -> withEffect(
                state = state1,
                effect = PhotoPreview.Effects.CropPhoto(state1.photoPath, msg.info)
            )
            is PhotoPreview.Msg.CropResult -> when (val result = msg.result) {
                is Try.Success -> withEffect(
                    state = state1,
                    effect = PhotoPreview.Effects.NotifyParent(
                        output = TakePhotoFlow.Output.PhotoTaken(
                            photoPath = state1.photoPath
                        )
                    )
                )
                is Try.Failure -> withEffect(
                    state = state1,
                    effect = PhotoPreview.Effects.NotifyParent(
                        output = TakePhotoFlow.Output.ShowError(
                            message = result.error.toText()
                        )
                    )
                )
            }
        }
    },
    deps,
    savedStateHandle
)
