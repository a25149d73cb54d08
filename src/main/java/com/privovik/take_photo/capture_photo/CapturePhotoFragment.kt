/*
 * Binds a camera layout to CapturePhoto's update loop. The view model holds State with a
 * SavedStateHandle, clicks become messages, and render draws the flags. When capturePath is set,
 * render also writes what the preview shows to that file. The write's outcome returns as
 * PhotoReady or PhotoFailed, and update clears capturePath for both. Views declared nullable may
 * be left out by a subclass and are then skipped.
 */
package com.privovik.take_photo.capture_photo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Group
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.mvu.v2.Upd
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * The second function takes a state and returns it with isLoading false and capturePath null,
 * keeping the torch and camera flags. A capture in progress therefore is not carried into the
 * state it yields.
 */
class CapturePhotoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: CapturePhoto.Deps
) : EffektViewModel<CapturePhoto.State, CapturePhoto.Msg, CapturePhoto.Deps>(
    Upd(CapturePhoto.State()),
    { Upd(it.copy(isLoading = false, capturePath = null)) },
    CapturePhoto::update,
    deps,
    savedStateHandle
)

/**
 * Camera screen base: the subclass gives the views of its layout; the photo is written from what
 * [cameraView] shows.
 */
abstract class CapturePhotoFragment(@LayoutRes layoutId: Int) :
    EffektFragment<CapturePhoto.State, CapturePhoto.Msg, CapturePhoto.Deps>(layoutId) {

    abstract val captureButton: ImageButton?
    abstract val switchCameraButton: ImageButton?
    abstract val galleryButton: ImageButton?
    abstract val loadingView: View
    abstract val torchButton: ImageButton
    abstract val backButton: ImageButton?
    abstract val overlayGroup: Group?
    abstract val cameraView: PreviewView

    // Built on first read without synchronisation, so it must first be read on the main thread.
    // The factory gets scope() and this fragment to build the view model.
    override val viewModel: CapturePhotoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this)).get(CapturePhotoViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Codes as CapturePhotoClickListener reads them
        captureButton?.setOnClickListener(CapturePhotoClickListener(this, 0))
        torchButton.setOnClickListener(CapturePhotoClickListener(this, 1))
        switchCameraButton?.setOnClickListener(CapturePhotoClickListener(this, 2))
        backButton?.setOnClickListener(CapturePhotoClickListener(this, 3))
        galleryButton?.setOnClickListener(CapturePhotoClickListener(this, 4))
    }

    // Runs for each state. When capturePath is non-null, capture runs synchronously inside render,
    // so the photo is taken on the first render after PhotoPathGenerated.
    override fun render(state: CapturePhoto.State) {
        loadingView.isVisible = state.isLoading
        overlayGroup?.isVisible = !state.isLoading
        torchButton.isSelected = state.isTorchOn
        switchCameraButton?.isSelected = state.isFrontCamera
        state.capturePath?.let { capture(it) }
    }

    // Any exception from opening the file, drawing the view or compressing becomes PhotoFailed
    // instead of escaping. drawToBitmap throws if the view is not laid out yet, which also ends as
    // PhotoFailed. The JPEG is written at quality 100, the top of the 0 to 100 range.
    private fun capture(path: String) {
        val msg = try {
            FileOutputStream(path).use { cameraView.drawToBitmap().compress(Bitmap.CompressFormat.JPEG, 100, it) }
            CapturePhoto.Msg.PhotoReady(path)
        } catch (e: Exception) {
            CapturePhoto.Msg.PhotoFailed(e)
        }
        dispatch(msg)
    }
}
