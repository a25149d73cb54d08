package com.privovik.squire.screens.home.personalapp

import android.content.ComponentName
import android.content.pm.PackageManager

/**
 * Switches the personal app's launcher icons: each is an activity alias named [iconPrefix] and
 * the barber's slug or initial, or "PersonalApp" for the generic one.
 */
object PersonalBarberAppHelper {

    const val iconPrefix = "com.privovik.squire.android.main.Icon"

    private const val packageName = "com.privovik.squire"

    fun setComponentState(pm: PackageManager, componentName: ComponentName, enabled: Boolean) {
        pm.setComponentEnabledSetting(
            componentName,
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Enables the icon named [name]; false when the app has no such icon.
     */
    fun enableIcon(pm: PackageManager, name: String): Boolean =
        runCatching { setComponentState(pm, ComponentName(packageName, iconPrefix + name), true) }.isSuccess
}
