/*
 * Runs the camera screen as a pure update over State and Msg, with all side effects in Effects
 * acting through Deps. A take-photo click sets isLoading and asks for a new file path.
 * PhotoPathGenerated stores that path in capturePath so the fragment can write the photo there.
 * PhotoReady or PhotoFailed then clears both and either navigates onward or sends the error to the
 * flow's parent. Torch and camera clicks only flip flags; back and gallery clicks only yield
 * navigation effects.
 */
package com.privovik.take_photo.capture_photo

import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.take_photo.TakePhotoFlow
import com.privovik.take_photo.TakePhotoScreensCreator
import kotlinx.parcelize.Parcelize
import navigation.Router
import navigation.Screen

/**
 * The camera screen: takes a photo into a new file and opens its preview, or goes to the gallery.
 */
object CapturePhoto {

    class Deps(
        val filesManager: PhotoFilesManager,
        val router: Router,
        val screensCreator: TakePhotoScreensCreator,
        val parentListener: TakePhotoFlow.ParentListener
    )

    /**
     * capturePath is set while the screen writes a photo to that file.
     */
    @Parcelize
    data class State(
        val isLoading: Boolean = false,
        val isTorchOn: Boolean = false,
        val isFrontCamera: Boolean = false,
        val capturePath: String? = null
    ) : Parcelable

    sealed class Msg {
        object OnTakePhotoClicked : Msg()
        object OnToggleTorchClicked : Msg()
        object OnFlipCameraClicked : Msg()
        object OnBackClicked : Msg()
        object OnGalleryClicked : Msg()
        data class PhotoPathGenerated(val path: String) : Msg()
        data class PhotoReady(val path: String) : Msg()
        data class PhotoFailed(val error: Throwable) : Msg()
    }

    object Effects {
        object GeneratePhotoFilePath : Effekt<Deps, Msg> by Effekt({ deps: Deps -> generatePhotoFilePath(deps) })

        class NavigateTo(
            targetScreens: TakePhotoScreensCreator.() -> Screen,
            forward: Boolean
        ) : Effekt<Deps, Msg> by Effekt({ deps: Deps -> navigateTo(deps, targetScreens, forward) })

        data class NotifyParent(val output: TakePhotoFlow.Output) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            notifyParent(deps, output)
        })
    }

    /**
     * A take-photo click while isLoading is true is dropped, so only one file path is requested at
     * a time. isLoading stays true from the click until PhotoReady or PhotoFailed. Both of those
     * set capturePath back to null, so no later render writes the file again. A failure's
     * Throwable is turned into text with toText before it goes to the parent as ShowError.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnTakePhotoClicked ->
            if (state.isLoading) Upd(state) else Upd(state.copy(isLoading = true), Effects.GeneratePhotoFilePath)
        is Msg.PhotoPathGenerated -> Upd(state.copy(capturePath = msg.path))
        is Msg.PhotoReady ->
            Upd(state.copy(isLoading = false, capturePath = null), Effects.NavigateTo(CapturePhotoUpdate2(msg), false))
        is Msg.PhotoFailed -> Upd(
            state.copy(isLoading = false, capturePath = null),
            Effects.NotifyParent(TakePhotoFlow.Output.ShowError(msg.error.toText()))
        )
        is Msg.OnToggleTorchClicked -> Upd(state.copy(isTorchOn = !state.isTorchOn))
        is Msg.OnFlipCameraClicked -> Upd(state.copy(isFrontCamera = !state.isFrontCamera))
        is Msg.OnBackClicked -> Upd(state, NavigationEffects.Exit<Deps, Msg>(CapturePhotoUpdate3))
        is Msg.OnGalleryClicked -> Upd(state, Effects.NavigateTo({ getCameraScreen() }, false))
    }
}
