package com.privovik.take_photo.photo_preview

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.take_photo.TakePhotoFlow
import com.privovik.take_photo.capture_photo.PhotoFilesManager
import javax.inject.Inject
import javax.inject.Named
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Shows a taken or picked photo under the view finder; using it crops the file to the frame and
 * hands its path to the flow's parent.
 */
object PhotoPreview {

    class Deps @Inject constructor(
        @Named("photoPath") val photoPath: String,
        val filesManager: PhotoFilesManager,
        val router: Router,
        val parentListener: TakePhotoFlow.ParentListener
    )

    @Parcelize
    data class State(val photoPath: String, val isLoading: Boolean) : Parcelable {
        companion object {
            fun stopLoading(state: State) = state.copy(isLoading = false)
        }
    }

    sealed class Msg {
        object OnBackClicked : Msg()
        object ImageLoaded : Msg()
        object ImageLoadFailed : Msg()
        data class OnUsePhotoClicked(val info: CropInfo) : Msg()
        data class CropResult(val result: Try<Unit>) : Msg()
    }

    object Effects {
        data class NotifyParent(val output: TakePhotoFlow.Output) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            deps.parentListener.onOutput(output)
        })

        data class CropPhoto(val path: String, val info: CropInfo) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            val result = try {
                Try.Success(deps.filesManager.cropPhoto(path, info))
            } catch (e: Exception) {
                Try.Failure(e)
            }
            Msg.CropResult(result)
        })
    }
}

/**
 * The frame to keep, in the coordinates of a preview [width] by [height] pixels.
 */
data class CropInfo(
    val width: Int,
    val height: Int,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
