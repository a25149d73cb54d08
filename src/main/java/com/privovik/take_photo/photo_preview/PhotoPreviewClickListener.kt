/*
 * Turns clicks in the photo preview into messages on the fragment's dispatch: a back message, or a
 * use-photo message carrying the view finder frame and the photo view's size as crop data.
 */
package com.privovik.take_photo.photo_preview

import android.graphics.Rect
import android.view.View

// id 0 and 1 go back, any other id confirms the photo with the current crop area.
class PhotoPreviewClickListener(
    @JvmField val fragment: PhotoPreviewFragment,
    @JvmField val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            when (this@PhotoPreviewClickListener.id) {
                0 -> dispatch(PhotoPreview.Msg.OnBackClicked)
                1 -> dispatch(PhotoPreview.Msg.OnBackClicked)
                else -> {
                    val viewFinder = viewFinder()
                    // The crop rectangle spans the view finder's full width; toInt truncates the
                    // frame edges, so a frameTop of 120.9 becomes 120.
                    val viewFinderRect = Rect().let { rect ->
                        rect.left = 0
                        rect.top = viewFinder.frameTop.toInt()
                        rect.right = viewFinder.width
                        rect.bottom = viewFinder.frameBottom.toInt()

                        rect
                    }

                    // The photo view's size is sent with the rectangle, read when the click
                    // happens.
                    val cropInfo = CropInfo(
                        width = photoView().width,
                        height = photoView().height,
                        left = viewFinderRect.left,
                        top = viewFinderRect.top,
                        right = viewFinderRect.right,
                        bottom = viewFinderRect.bottom
                    )
                    dispatch(PhotoPreview.Msg.OnUsePhotoClicked(cropInfo))
                }
            }
        }
    }
}
