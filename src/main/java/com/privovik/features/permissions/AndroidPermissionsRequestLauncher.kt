/*
 * Acts on a permission by its state: DENIED opens the settings screen, and any other state starts
 * the system request through the given launcher.
 */
package com.privovik.features.permissions

import androidx.activity.result.ActivityResultLauncher
import navigation.Router

abstract class AndroidPermissionsRequestLauncher(
    private val router: Router
) : PermissionsRequestLauncher {

    override fun handlePermissionState(
        permission: Permission,
        state: PermissionState,
        launcher: ActivityResultLauncher<String>
    ) {
        // UNKNOWN and GRANTED also reach launcher.launch, with no options.
        if (state == PermissionState.DENIED) {
            router.navigateTo(SettingsScreen(), true)
        } else {
            launcher.launch(permission.permissionName, null)
        }
    }
}
