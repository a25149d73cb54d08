package com.privovik.squire.screens.permissions

import com.privovik.features.permissions.AndroidPermissionsRequestLauncher
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import navigation.Router

/** Asks for the app's permissions; a denied one leads to the settings screen on the main router. */
class FlagshipPermissionRequestLauncher @Inject constructor(
    @FlowNavigation router: Router
) : AndroidPermissionsRequestLauncher(router)
