/*
 * Binds the generic photo preview screen to the fragment_photo_preview layout, passing its
 * buttons, view finder overlay and image view to the base class. The photo to show is identified
 * by a path string that newInstance writes into the inherited photoPath property.
 */
package com.privovik.squire.screens.take_photo_flow

import android.widget.ImageButton
import android.widget.ImageView
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentPhotoPreviewBinding
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.buttons.SecondaryButton
import com.privovik.take_photo.capture_photo.ViewFinderView
import com.privovik.take_photo.photo_preview.PhotoPreviewFragment

class FlagshipPhotoPreviewFragment : PhotoPreviewFragment(R.layout.fragment_photo_preview) {

    val binding: FragmentPhotoPreviewBinding by viewBindingFragment()

    override val primaryButton: PrimaryButton? get() = binding.primaryButton

    /**
     * Non-null, unlike the optional buttons, so the layout must contain both the view finder and
     * the preview image.
     */
    override val viewFinderView: ViewFinderView get() = binding.viewFinderView

    override val backButton: ImageButton? get() = binding.backButton

    override val secondaryButton: SecondaryButton? get() = binding.secondaryButton

    override val previewView: ImageView get() = binding.previewView

    companion object {
        /**
         * this.photoPath names the inherited property, which the parameter of the same name would
         * otherwise shadow.
         */
        fun newInstance(photoPath: String) = FlagshipPhotoPreviewFragment().apply { this.photoPath = photoPath }
    }

}
