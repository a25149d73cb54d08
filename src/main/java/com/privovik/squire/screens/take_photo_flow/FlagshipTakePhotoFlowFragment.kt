/*
 * Configures the generic take-photo flow with a screens creator supplied by the caller and with
 * CAMERA as its only required permission. newInstance stores the creator through a fragment
 * argument delegate, and screensCreator reads it back on each access.
 */
package com.privovik.squire.screens.take_photo_flow

import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.take_photo.TakePhotoFlowFragment
import com.privovik.take_photo.TakePhotoScreensCreator

class FlagshipTakePhotoFlowFragment : TakePhotoFlowFragment() {

    private var takePhotoScreensCreator: TakePhotoScreensCreator by FragmentArgumentDelegate<TakePhotoScreensCreator>()

    /**
     * Holds only CAMERA; the gallery flow's list is empty.
     */
    override val requiredPermissions: List<FlagshipPermission> = listOf(FlagshipPermission.CAMERA)

    override val screensCreator: TakePhotoScreensCreator
        get() = takePhotoScreensCreator

    companion object {
        /**
         * Build this fragment only through this factory, so the creator is set before use.
         */
        fun newInstance(screensCreator: TakePhotoScreensCreator) =
            FlagshipTakePhotoFlowFragment().apply { takePhotoScreensCreator = screensCreator }
    }

}
