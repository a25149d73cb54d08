/*
 * Binds the generic gallery screen to the fragment_photo_gallery layout, passing its confirm
 * button, loading indicator and zoomable image preview to the base class. The binding is built
 * from contentView instead of the fragment root, and insets handling adds top and bottom insets on
 * top of the base behaviour.
 */
package com.privovik.squire.screens.take_photo_flow

import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentPhotoGalleryBinding
import com.privovik.squireui.buttons.SquareButton
import com.privovik.squireui.indicators.ProcessingIndicator
import com.privovik.take_photo.gallery_flow.gallery.GalleryFragment
import com.ortiz.touchview.TouchImageView

class FlagshipGalleryFragment : GalleryFragment(R.layout.fragment_photo_gallery) {

    // Bound to the collapsing toolbar's content view, not to the fragment's root view.
    val binding: FragmentPhotoGalleryBinding by viewBindingFragment { FragmentPhotoGalleryBinding.bind(contentView!!) }

    override val confirmButton: SquareButton get() = binding.confirmButton

    override val imageLoadingView: ProcessingIndicator get() = binding.imageLoadingView

    /**
     * TouchImageView from the touchview library, so the selected photo can be panned and zoomed.
     */
    override val imagePreview: TouchImageView get() = binding.imagePreview

    override fun applyInsets() {
        // The base insets are applied first, then this screen's own.
        super.applyInsets()
        // binding.root is the content view the binding was bound to, so the insets land there
        // rather than on the fragment root.
        binding.root.applyTopAndBottomInsets()
    }

    companion object {
        fun newInstance() = FlagshipGalleryFragment()
    }

}
