package com.privovik.features.permissions

import androidx.activity.result.ActivityResultLauncher

/**
 * Asks the system for a permission through the screen's launcher, or leads the user elsewhere
 * when the permission can no longer be asked for.
 */
interface PermissionsRequestLauncher {

    fun handlePermissionState(
        permission: Permission,
        state: PermissionState,
        launcher: ActivityResultLauncher<String>
    )

    fun launch(permission: Permission, state: PermissionState, launcher: ActivityResultLauncher<String>) =
        handlePermissionState(permission, state, launcher)
}
