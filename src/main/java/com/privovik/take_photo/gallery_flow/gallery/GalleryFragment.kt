/*
 * Gallery screen base that feeds the system content picker's result into Gallery's update loop. It
 * launches the picker for any image type. It keeps the confirm button enabled only while the state
 * holds a path and the spinner visible while isLoading is true. It decodes the copied file into
 * the zoomable preview.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.ortiz.touchview.TouchImageView
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.mvu.v2.Upd
import com.privovik.squireui.buttons.SquareButton
import com.privovik.squireui.indicators.ProcessingIndicator
import javax.inject.Inject

/**
 * The second function returns the given state unchanged, so isLoading and photoPath come back
 * exactly as they were.
 */
class GalleryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Gallery.Deps
) : EffektViewModel<Gallery.State, Gallery.Msg, Gallery.Deps>(
    Upd(Gallery.State()),
    { Upd(it) },
    Gallery::update,
    deps,
    savedStateHandle
)

/**
 * Gallery screen base: asks the system for an image once, then shows the copy made of it.
 */
abstract class GalleryFragment(@LayoutRes layoutId: Int) :
    EffektFragment<Gallery.State, Gallery.Msg, Gallery.Deps>(layoutId) {

    abstract val confirmButton: SquareButton
    abstract val imageLoadingView: ProcessingIndicator
    abstract val imagePreview: TouchImageView

    /** The view that holds the screen's content. */
    val contentView: View? get() = view

    // The path last decoded into imagePreview. With it, render decodes a file only when the
    // state's path changes, not on each state.
    private var shownPath: String? = null

    // Registered as a field because a result launcher has to be registered before the fragment is
    // started. A cancelled pick delivers a null uri, which Gallery turns into leaving the screen.
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        dispatch(Gallery.Msg.ImagePicked(uri))
    }

    override val viewModel: GalleryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this)).get(GalleryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmButton.setOnClickListener { dispatch(Gallery.Msg.OnConfirmClicked) }
        // Launches only on first creation. After recreation the pick, or the copy made from it, is
        // already in the view model's state, and launching again would ask a second time.
        if (savedInstanceState == null) pickImage.launch("image/*")
    }

    override fun render(state: Gallery.State) {
        imageLoadingView.isVisible = state.isLoading
        confirmButton.isEnabled = state.photoPath != null
        if (state.photoPath != shownPath) {
            shownPath = state.photoPath
            // A null path clears the image. decodeFile returns null for a file it cannot read as
            // an image, which also leaves the preview blank.
            imagePreview.setImageBitmap(state.photoPath?.let { BitmapFactory.decodeFile(it) })
        }
    }
}
