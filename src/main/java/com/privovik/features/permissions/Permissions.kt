package com.privovik.features.permissions

import navigation.Router
import android.os.SystemClock
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.utils.AssertionException
import com.privovik.features.permissions.data.PermissionAndState
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import result.ResultLauncher
import javax.inject.Inject
import logging.BookingLogger

object Permissions {

    class Deps @Inject constructor(
        val router: Router,
        val permissionsManager: PermissionsManager,
        val permissionsRequestLauncher: PermissionsRequestLauncher,
        val requestedPermissions: List<Permission>,
        val permissionsListener: PermissionsListener,
    )

    data class State(
        val allPermissions: List<PermissionAndState>,
        val currentPermissionRequestTime: Long?,
        val dismissScreen: Event<ParcelableUnit>?,
    ) {
        /**
         * Recomputed on every copy, so the set always matches allPermissions; this set is what
         * Finish reports to the parent.
         */
        val grantedPermissions = allPermissions.filter { it.state == PermissionState.GRANTED }.map { it.permission }.toSet()

        val notGrantedPermissions = allPermissions.filter { it.state != PermissionState.GRANTED }
        /**
         * Follows the order of allPermissions, which CheckPermissions builds in
         * requestedPermissions order, so permissions are asked for in the order they were
         * requested; null once every permission is granted.
         */
        val firstNotGranted = notGrantedPermissions.firstOrNull()

        // An unknown permission is reported and leaves the state unchanged
        fun withPermissionState(permission: Permission, state: PermissionState): State {
            // Guards against a result for a permission outside the requested list, which would
            // otherwise be dropped silently by the map below.
            if (allPermissions.any { it.permission == permission }) {
                return copy(
                    allPermissions = allPermissions.map { permissionAndState ->
                        if (permissionAndState.permission == permission) {
                            PermissionAndState(permissionAndState.permission, state)
                        } else permissionAndState
                    }
                )
            } else {
                AssertionException("permission should be in the list of all permissions").also {
                    BookingLogger.report(it)
                }
                return this
            }
        }
    }

    sealed class Msg {
        data object OnStart: Msg()

        data class CheckPermissionsResult(
            val permissionsStatuses: List<PermissionAndState>
        ): Msg()

        /**
         * createdAt is read on the monotonic clock when the message is built, so throttling by
         * timestamp is unaffected by wall clock changes.
         */
        data class OnActionClicked(
            val permissionResultLauncherFetcher: () -> ResultLauncher?,
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ): Msg(), CanBeThrottledByTimestamp

        data class PermissionResult(
            val permissionGranted: Boolean,
            val shouldShowPermissionRationale: Boolean
        ): Msg()

        data object OnFinish: Msg()
    }

    sealed class Output {
        data class Finish(val permissionsGranted: Set<Permission>): Output()
    }

    object Effects {

        data object CheckPermissions: Effekt<Deps, Msg> by Effekt.factory.withResult({ deps ->
            deps.requestedPermissions
                .map { PermissionAndState(it, deps.permissionsManager.getPermissionState(it)) }
                .let { Msg.CheckPermissionsResult(it) }
        })

        data class RequestPermission(
            val permission: Permission,
            val permissionState: PermissionState,
            val permissionResultLauncherFetcher: () -> ResultLauncher?
        ): Effekt<Deps, Msg> by Effekt.factory.fireAndForget(
            { deps ->
                // The fetcher yields null once the hosting fragment is gone
                (permissionResultLauncherFetcher()).also {
                    if (it == null) {
                        BookingLogger.e("permission request fired but fragment was already destroyed")
                    } else {
                        // The current permission state goes to the launcher with the permission,
                        // so the request can depend on it, for example whether the permission was
                        // denied before.
                        deps.permissionsRequestLauncher.launch(permission, permissionState, it)
                    }
                }
            }
        )

        data class FinishAndNotifyParent(
            val output: Output.Finish
        ): Effekt<Deps, Msg> by Effekt.factory.fireAndForget(
            { deps ->
                deps.router.exit()
                // Runs after the router exits, so the parent receives the output once this screen
                // is already leaving.
                deps.permissionsListener.onOutput(output)
            }
        )
    }

    interface PermissionsListener {
        fun onOutput(output: Output)
    }
}
