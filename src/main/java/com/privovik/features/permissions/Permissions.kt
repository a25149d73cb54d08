/*
 * Runs an MVU screen that reads the states of a fixed list of requested permissions and asks the
 * user for each one not granted, in list order. It then hands the granted set to a parent. init
 * starts CheckPermissions, whose result message fills State. update then turns button clicks and
 * system answers into RequestPermission or FinishAndNotifyParent effects, which run against Deps.
 * currentPermissionRequestTime marks a request in flight: a click sets it, and each check result
 * or permission answer clears it.
 */
package com.privovik.features.permissions

import navigation.Router
import android.os.SystemClock
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.utils.AssertionException
import com.privovik.features.permissions.data.PermissionAndState
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import androidx.activity.result.ActivityResultLauncher
import javax.inject.Inject
import logging.BookingLogger

object Permissions {

    /**
     * Built by injection; the order of requestedPermissions sets the order in which permissions
     * are checked and asked.
     */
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
         * These values are computed in the constructor, so every copy recomputes them. For
         * example, [A GRANTED, B DENIED] gives grantedPermissions {A}, notGrantedPermissions [B]
         * and firstNotGranted B.
         */
        val grantedPermissions = allPermissions.filter { it.state == PermissionState.GRANTED }.map { it.permission }.toSet()

        val notGrantedPermissions = allPermissions.filter { it.state != PermissionState.GRANTED }
        /**
         * Null means nothing is left to ask, which is the finish condition used by update.
         */
        val firstNotGranted = notGrantedPermissions.firstOrNull()

        // An unknown permission is reported and leaves the state unchanged
        fun withPermissionState(permission: Permission, state: PermissionState): State {
            if (allPermissions.any { it.permission == permission }) {
                return copy(
                    allPermissions = allPermissions.map { permissionAndState ->
                        if (permissionAndState.permission == permission) {
                            // Only the state changes; the entry keeps its place, so
                            // firstNotGranted still follows list order.
                            PermissionAndState(permissionAndState.permission, state)
                        } else permissionAndState
                    }
                )
            } else {
                // The exception is built and reported but not thrown, so update goes on with the
                // unchanged state.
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
         * The launcher comes through a function so that it is fetched when the effect runs, not
         * when the message is made. createdAt becomes the stored request time.
         */
        data class OnActionClicked(
            val permissionResultLauncherFetcher: () -> ActivityResultLauncher<String>?,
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

        /**
         * Asks the manager for the state of each requested permission, in order, and returns them
         * as one message.
         */
        data object CheckPermissions: Effekt<Deps, Msg> by Effekt.factory.withResult({ deps ->
            deps.requestedPermissions
                .map { PermissionAndState(it, deps.permissionsManager.getPermissionState(it)) }
                .let { Msg.CheckPermissionsResult(it) }
        })

        data class RequestPermission(
            val permission: Permission,
            val permissionState: PermissionState,
            val permissionResultLauncherFetcher: () -> ActivityResultLauncher<String>?
        ): Effekt<Deps, Msg> by Effekt.factory.fireAndForget(
            { deps ->
                // The fetcher yields null once the hosting fragment is gone
                (permissionResultLauncherFetcher()).also {
                    if (it == null) {
                        BookingLogger.e("permission request fired but fragment was already destroyed")
                    } else {
                        // Passes the permission's last known state together with the fetched
                        // launcher.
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
                // The router exits before the listener hears the output.
                deps.permissionsListener.onOutput(output)
            }
        )
    }

    interface PermissionsListener {
        fun onOutput(output: Output)
    }

    /**
     * Starts with no permission known and reads their states.
     */
    val init: Upd<State, Msg, Deps> = Upd(State(emptyList(), null, null), Effects.CheckPermissions)

    /**
     * Asks for the first permission not granted on each action; once none is left, or the screen
     * is closed, the granted ones go to the parent.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnStart -> Upd(state, Effects.CheckPermissions)
        is Msg.CheckPermissionsResult -> state.copy(allPermissions = msg.permissionsStatuses, currentPermissionRequestTime = null).let {
            // If everything is already granted, the screen finishes without any click.
            if (it.firstNotGranted == null) Upd(it, Effects.FinishAndNotifyParent(Output.Finish(it.grantedPermissions)))
            else Upd(it)
        }
        is Msg.OnActionClicked -> {
            val first = state.firstNotGranted
            // A click while a request is on screen asks nothing more.
            if (first == null || state.currentPermissionRequestTime != null) Upd(state)
            else Upd(
                state.copy(currentPermissionRequestTime = msg.createdAt),
                Effects.RequestPermission(first.permission, first.state, msg.permissionResultLauncherFetcher)
            )
        }
        is Msg.PermissionResult -> {
            val first = state.firstNotGranted
            // An answer with nothing left to ask only clears the in-flight mark.
            if (first == null) Upd(state.copy(currentPermissionRequestTime = null))
            else {
                // The answer is applied to the current firstNotGranted, since the click asked for
                // that one. A grant wins; otherwise the rationale flag chooses
                // CAN_BE_ASKED_WITH_RATIONALE over DENIED.
                val permissionState = when {
                    msg.permissionGranted -> PermissionState.GRANTED
                    msg.shouldShowPermissionRationale -> PermissionState.CAN_BE_ASKED_WITH_RATIONALE
                    else -> PermissionState.DENIED
                }
                val next = state.withPermissionState(first.permission, permissionState).copy(currentPermissionRequestTime = null)
                // A denied permission stays not granted. For example, with [A DENIED] and an
                // answer of not granted without rationale, A stays first, no finish is sent, and
                // the next click asks for A again.
                if (next.firstNotGranted == null) Upd(next, Effects.FinishAndNotifyParent(Output.Finish(next.grantedPermissions)))
                else Upd(next)
            }
        }
        is Msg.OnFinish -> Upd(state, Effects.FinishAndNotifyParent(Output.Finish(state.grantedPermissions)))
    }
}
