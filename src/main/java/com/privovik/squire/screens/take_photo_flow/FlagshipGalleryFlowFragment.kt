/*
 * Configures the generic gallery flow with a screens creator supplied by the caller and with no
 * required permissions. newInstance stores the creator through a fragment argument delegate, and
 * screensCreator reads it back on each access.
 */
package com.privovik.squire.screens.take_photo_flow

import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.take_photo.TakePhotoScreensCreator
import com.privovik.take_photo.gallery_flow.GalleryFlowFragment

class FlagshipGalleryFlowFragment : GalleryFlowFragment() {

    private var takePhotoScreensCreator: TakePhotoScreensCreator by FragmentArgumentDelegate<TakePhotoScreensCreator>()

    /**
     * Empty, unlike the take-photo flow, which requires CAMERA.
     */
    override val requiredPermissions: List<FlagshipPermission> = emptyList()

    override val screensCreator: TakePhotoScreensCreator get() = takePhotoScreensCreator

    companion object {
        /**
         * The creator is set right after construction; build this fragment only through this
         * factory.
         */
        fun newInstance(screensCreator: TakePhotoScreensCreator) =
            FlagshipGalleryFlowFragment().apply { takePhotoScreensCreator = screensCreator }
    }

}
