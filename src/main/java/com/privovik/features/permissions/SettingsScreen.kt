package com.privovik.features.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import navigation.ActivityScreen
import navigation.FragmentScreenFactory

/**
 * The system settings page of this app, where a permission denied for good can be granted.
 */
class SettingsScreen : ActivityScreen(
    intentCreator = FragmentScreenFactory { context ->
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", (context as Context).packageName, null))
    }
)
