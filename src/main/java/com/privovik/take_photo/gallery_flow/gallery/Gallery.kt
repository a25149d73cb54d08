/*
 * Copies an image the user picked into a new photo file, shows it, and on confirm opens the photo
 * preview with that file's path. ImagePicked with no uri leaves the screen. Otherwise CopyPhoto
 * runs and yields PhotoCopied, which either stores the path or sends the error text to the flow's
 * parent. The initial State is loading, since nothing can be shown until a pick has been copied.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.app.Application
import android.net.Uri
import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.take_photo.TakePhotoFlow
import com.privovik.take_photo.TakePhotoScreensCreator
import com.privovik.take_photo.capture_photo.PhotoFilesManager
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * A photo picked from the gallery is copied to a new photo file, shown, and on confirm opened in
 * the photo preview.
 */
object Gallery {

    class Deps @Inject constructor(
        val application: Application,
        val filesManager: PhotoFilesManager,
        val router: Router,
        val screensCreator: TakePhotoScreensCreator,
        val parentListener: TakePhotoFlow.ParentListener
    )

    @Parcelize
    data class State(val photoPath: String? = null, val isLoading: Boolean = true) : Parcelable

    sealed class Msg {
        data class ImagePicked(val uri: Uri?) : Msg()
        data class PhotoCopied(val result: Try<String>) : Msg()
        object OnConfirmClicked : Msg()
    }

    object Effects {
        /**
         * createPhotoFilePath runs before the copy and outside the IO dispatcher; only the stream
         * copy runs on IO. A null stream from openInputStream throws under !!, and the catch turns
         * that, like any other exception, into Failure. The result therefore holds either the new
         * path or the cause.
         */
        data class CopyPhoto(val uri: Uri) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            val result = try {
                val path = deps.filesManager.createPhotoFilePath()
                withContext(Dispatchers.IO) {
                    deps.application.contentResolver.openInputStream(uri)!!.use { input ->
                        File(path).outputStream().use { input.copyTo(it) }
                    }
                }
                Try.Success(path)
            } catch (e: Exception) {
                Try.Failure(e)
            }
            Msg.PhotoCopied(result)
        })

        /**
         * clearContainer is false, so the preview is added over the gallery screen instead of
         * replacing it, and it goes on the back stack.
         */
        data class OpenPreview(val photoPath: String) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            deps.router.navigateTo(deps.screensCreator.createPhotoReadyScreen(photoPath), false)
        })

        data class NotifyParent(val output: TakePhotoFlow.Output) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            deps.parentListener.onOutput(output)
        })
    }

    /**
     * A failed copy only resets isLoading, so any path from an earlier copy stays in photoPath.
     * OnConfirmClicked with no path yet changes nothing and runs no effect.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.ImagePicked ->
            if (msg.uri == null) Upd(state, NavigationEffects.Exit<Deps, Msg> { router })
            else Upd(state.copy(isLoading = true), Effects.CopyPhoto(msg.uri))
        is Msg.PhotoCopied -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(photoPath = result.value, isLoading = false))
            is Try.Failure -> Upd(
                state.copy(isLoading = false),
                Effects.NotifyParent(TakePhotoFlow.Output.ShowError(result.error.toText()))
            )
        }
        is Msg.OnConfirmClicked ->
            state.photoPath?.let { Upd(state, Effects.OpenPreview(it)) } ?: Upd(state)
    }
}
