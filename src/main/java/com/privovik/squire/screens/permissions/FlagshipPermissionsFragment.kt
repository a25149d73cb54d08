package com.privovik.squire.screens.permissions

import com.privovik.features.permissions.AskPermissionsFragment
import com.privovik.features.permissions.Permission

/**
 * The permissions screen of the photo flows: asks for each permission in turn.
 */
class FlagshipPermissionsFragment : AskPermissionsFragment() {

    companion object {
        fun newInstance(permissions: List<Permission>) = FlagshipPermissionsFragment().apply {
            requestedPermissions = permissions
        }
    }
}
