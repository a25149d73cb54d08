/*
 * Reports the state of a runtime permission by checking it against the activity that
 * CurrentActivityWatcher currently holds. With no activity, the state is UNKNOWN. Otherwise the
 * grant result is checked first, then the rationale flag. isGranted is built on that state, so
 * UNKNOWN counts as not granted.
 */
package com.privovik.features.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.privovik.common.activity.CurrentActivityWatcher
import javax.inject.Inject

class AndroidPermissionsManager @Inject constructor(
    private val currentActivityWatcher: CurrentActivityWatcher
) : PermissionsManager {

    /**
     * Only GRANTED gives true; UNKNOWN, the rationale states and every other state give false.
     */
    override fun isGranted(permission: Permission): Boolean =
        getPermissionState(permission) == PermissionState.GRANTED

    override fun getPermissionState(permission: Permission): PermissionState =
        currentActivityWatcher.withActivityOrElse({ PermissionState.UNKNOWN }) { activity ->
            val grantResult = ContextCompat.checkSelfPermission(activity, permission.permissionName)
            val showRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission.permissionName
                )
            when {
                // The list is empty below API R, so there every permission takes the second
                // branch.
                permission.permissionName in conditionalPermissions ->
                    when {
                        grantResult == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                        // Example: on API 30, CAMERA that is not granted and has no rationale flag
                        // falls through to CAN_BE_ASKED.
                        showRequestPermissionRationale -> PermissionState.CAN_BE_ASKED_WITH_RATIONALE
                        else -> PermissionState.CAN_BE_ASKED
                    }

                else -> when {
                    grantResult == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    showRequestPermissionRationale -> PermissionState.CAN_BE_ASKED_WITH_RATIONALE
                    else -> PermissionState.CAN_BE_ASKED_WITH_RATIONALE
                }
            }
        }

    companion object {
        /**
         * Built once when the companion loads, from the device's SDK level: location and camera
         * permissions on API R and above.
         */
        private val conditionalPermissions = run {

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA
                )

                else -> emptyList()
            }
        }
    }
}
