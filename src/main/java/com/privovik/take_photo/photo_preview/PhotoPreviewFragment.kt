/*
 * Photo preview base. It binds photoPath into the DI scope for PhotoPreview.Deps and decodes that
 * file into previewView. It then reports the outcome to the update loop as ImageLoaded or
 * ImageLoadFailed. Button clicks go through PhotoPreviewClickListener with a numeric code per
 * button. render keeps the primary button disabled while the state is loading.
 */
package com.privovik.take_photo.photo_preview

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.buttons.SecondaryButton
import com.privovik.take_photo.capture_photo.ViewFinderView
import toothpick.config.Module
import toothpick.ktp.binding.module

abstract class PhotoPreviewFragment(@LayoutRes layoutId: Int) :
    EffektFragment<PhotoPreview.State, PhotoPreview.Msg, PhotoPreview.Deps>(layoutId) {

    /**
     * Must be set before getModules reads it, since the module binds its value at that point.
     */
    var photoPath: String by FragmentArgumentDelegate()

    abstract val primaryButton: PrimaryButton?
    abstract val viewFinderView: ViewFinderView
    abstract val backButton: ImageButton?
    abstract val secondaryButton: SecondaryButton?
    abstract val previewView: ImageView

    fun viewFinder(): ViewFinderView = viewFinderView

    fun photoView(): ImageView = previewView

    override val viewModel: PhotoPreviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this)).get(PhotoPreviewViewModel::class.java)
    }

    override fun getModules(): Array<Module> = super.getModules() + module {
        bind(String::class.java).withName("photoPath").toInstance(photoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ids as PhotoPreviewClickListener reads them
        backButton?.setOnClickListener(PhotoPreviewClickListener(this, 0))
        secondaryButton?.setOnClickListener(PhotoPreviewClickListener(this, 1))
        primaryButton?.setOnClickListener(PhotoPreviewClickListener(this, 2))
        // decodeFile returns null when the file is missing or is not a decodable image. In that
        // case nothing is shown and ImageLoadFailed is sent instead of ImageLoaded.
        val bitmap = BitmapFactory.decodeFile(photoPath)
        if (bitmap != null) {
            previewView.setImageBitmap(bitmap)
            dispatch(PhotoPreview.Msg.ImageLoaded)
        } else {
            dispatch(PhotoPreview.Msg.ImageLoadFailed)
        }
    }

    override fun render(state: PhotoPreview.State) {
        primaryButton?.isEnabled = !state.isLoading
    }
}
