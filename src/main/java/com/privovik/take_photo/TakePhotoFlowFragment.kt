/*
 * Base fragment for the photo flow behind a permissions guard. Subclasses supply a screens
 * creator. The guarded capture screen and the permissions screen are built from it on first
 * access, and the creator is also bound into the fragment's DI modules.
 */
package com.privovik.take_photo

import android.Manifest
import com.privovik.features.permissions.guard.PermissionsGuardedFlowFragment
import navigation.PermissionsFragmentScreen
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

abstract class TakePhotoFlowFragment : PermissionsGuardedFlowFragment() {

    abstract val screensCreator: TakePhotoScreensCreator

    /**
     * Lazy so that the abstract screensCreator is read only after the subclass has set it, not
     * while this base class is being constructed.
     */
    private val guardedScreenLazy =
        lazy { screensCreator.getCaptureScreen() }

    override val guardedScreen: PermissionsFragmentScreen
        get() = guardedScreenLazy.value

    private val permissionsScreenLazy = lazy {
        // Evaluated but not used further
        val isCameraRequired =
            requiredPermissions.any { it.permissionName == Manifest.permission.CAMERA }
        screensCreator.createPermissionsScreen(*requiredPermissions.toTypedArray())
    }

    override val permissionsScreen: PermissionsFragmentScreen
        get() = permissionsScreenLazy.value

    override fun getModules(): Array<Module> =
        super.getModules() + module {

            bind<TakePhotoScreensCreator>().toInstance(screensCreator)
        }
}
