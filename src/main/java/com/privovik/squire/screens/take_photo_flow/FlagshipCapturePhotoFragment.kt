/*
 * Supplies the generic capture-photo screen with the concrete views of the fragment_capture_photo
 * layout, whose id goes to the base class through its constructor. Each overridden property reads
 * its view from the binding on every access, so they are only meaningful while the fragment's view
 * exists.
 */
package com.privovik.squire.screens.take_photo_flow

import android.view.View
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Group
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentCapturePhotoBinding
import com.privovik.take_photo.capture_photo.CapturePhotoFragment

class FlagshipCapturePhotoFragment : CapturePhotoFragment(R.layout.fragment_capture_photo) {

    val binding: FragmentCapturePhotoBinding by viewBindingFragment()

    override val captureButton: ImageButton? get() = binding.captureButton

    override val switchCameraButton: ImageButton? get() = binding.switchCameraButton

    override val galleryButton: ImageButton? get() = binding.galleryButton

    /**
     * Declared non-null, unlike the optional buttons, so this layout must provide the loading,
     * torch and camera views.
     */
    override val loadingView: View get() = binding.loadingView

    override val torchButton: ImageButton get() = binding.torchButton

    override val backButton: ImageButton? get() = binding.backButton

    override val overlayGroup: Group? get() = binding.overlayGroup

    override val cameraView: PreviewView get() = binding.cameraView

    companion object {
        /**
         * Needs no arguments; the layout is fixed by the superclass constructor call.
         */
        fun newInstance() = FlagshipCapturePhotoFragment()
    }

}
