/*
 * Pairs one permission with the state it currently has.
 */
package com.privovik.features.permissions.data

import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.PermissionState

data class PermissionAndState(
    val permission: Permission,
    val state: PermissionState
)
