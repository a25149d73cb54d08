package com.privovik.features.permissions

/**
 * Reads the current state of runtime permissions.
 */
interface PermissionsManager {
    fun isGranted(permission: Permission): Boolean

    fun getPermissionState(permission: Permission): PermissionState
}
