/*
 * Models a small flow that guards a screen behind a set of permissions, with states and messages
 * naming its steps. Its effects all read the same Deps bundle. CheckPermissions asks the
 * permissions manager about each required permission and answers with one message. The other three
 * effects only navigate through the router and send nothing back.
 */
package com.privovik.features.permissions.guard

import com.privovik.R
import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.Permissions
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import navigation.BackTo
import navigation.Router
import navigation.PermissionsFragmentScreen

/**
 * Flow guarding a screen behind the required permissions: checks them and opens either
 * the permissions screen or the guarded screen.
 */
object PermissionsGuardedFlow {

    /**
     * Everything the effects need. The two screens share one type and are told apart only by their
     * qualifier annotations.
     */
    class Deps @Inject constructor(
        @GuardedScreen val guardedScreen: PermissionsFragmentScreen,
        @PermissionsScreen val permissionsScreen: PermissionsFragmentScreen,
        val requiredPermissions: List<Permission>,
        val permissionsManager: PermissionsManager,
        val globalErrorManager: GlobalErrorManager,
        val router: Router
    )

    sealed class State {
        data object Idle : State()
        data object PermissionsRequest : State()
        data object PermissionsRequestScreenClosed : State()
        data object Content : State()
    }

    sealed class Msg {
        data object PermissionsCheck : Msg()
        data object PermissionsGranted : Msg()
        data object AskPermissions : Msg()
        data class PermissionsOutput(val output: Permissions.Output) : Msg()
    }

    object Effects {

        /**
         * Returns PermissionsGranted when no required permission is missing, which includes an
         * empty list. For example, three required permissions with one of them not granted gives
         * AskPermissions.
         */
        object CheckPermissions : Effekt<Deps, Msg> by Effekt.simple({ scope: CoroutineScope, deps: Deps ->
            val notGranted = mutableListOf<Permission>().also { list ->
                deps.requiredPermissions.forEach {
                    if (!deps.permissionsManager.isGranted(it))
                        list.add(it)
                }
            }
            if (notGranted.isEmpty()) Msg.PermissionsGranted else Msg.AskPermissions
        })

        object OpenPermissions : Effekt<Deps, Msg> by Effekt.noMsg().of({ scope: CoroutineScope, deps: Deps ->
            deps.router.navigateTo(deps.permissionsScreen, true)
        })

        /**
         * Navigation runs first, BackTo(null) and then exit(). Only after that is the error text
         * handed to the global error manager.
         */
        object CloseScreenAndShowNoPermissionError : Effekt<Deps, Msg> by Effekt.noMsg().of({ scope: CoroutineScope, deps: Deps ->
            deps.router.execute(BackTo(null))
            deps.router.exit()
            val errorMessage =
                Text.ResText(R.string.permissions_no_permission_to_show_screen_error)
            deps.globalErrorManager.show(errorMessage)
        })

        /**
         * Reached only through the state flow once permissions are granted; this effect performs
         * no check of its own. The guarded screen becomes the flow's root, so leaving it closes the flow.
         */
        object OpenGuardedScreen : Effekt<Deps, Msg> by Effekt.noMsg().of({ scope: CoroutineScope, deps: Deps ->
            deps.router.newRoot(deps.guardedScreen)
        })
    }
}
