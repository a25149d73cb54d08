/*
 * Binds a permissions-guarded flow to the gallery. Subclasses supply screensCreator, and both the
 * guarded gallery screen and the permissions screen for requiredPermissions are built lazily from
 * it on first access.
 */
package com.privovik.take_photo.gallery_flow

import navigation.PermissionsFragmentScreen
import com.privovik.features.permissions.guard.PermissionsGuardedFlowFragment
import com.privovik.take_photo.TakePhotoScreensCreator

abstract class GalleryFlowFragment : PermissionsGuardedFlowFragment() {

    protected abstract val screensCreator: TakePhotoScreensCreator

    final override val guardedScreen: PermissionsFragmentScreen by lazy {
        screensCreator.getGalleryScreen()
    }

    final override val permissionsScreen: PermissionsFragmentScreen by lazy {
        screensCreator.createPermissionsScreen(*requiredPermissions.toTypedArray())
    }
}
