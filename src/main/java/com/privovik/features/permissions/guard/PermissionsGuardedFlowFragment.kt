/*
 * Hosts the guarded flow. A subclass supplies the two screens and the required permissions, and
 * the fragment binds them into its injection scope so the flow's Deps can be built from it. The
 * view model is obtained lazily through a factory on that scope, and each start of the fragment
 * sends it a permission check.
 */
package com.privovik.features.permissions.guard

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.Permissions
import com.privovik.features.permissions.guard.PermissionsGuardedFlow.Msg
import com.privovik.features.permissions.guard.PermissionsGuardedFlow.State
import kotlin.LazyThreadSafetyMode
import navigation.PermissionsFragmentScreen
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * Base fragment that opens its guarded screen only once the required permissions are granted.
 */
abstract class PermissionsGuardedFlowFragment :
    FlowContainerFragment<State, Msg, PermissionsGuardedFlow.Deps>() {

    override val viewModel: PermissionsGuardedFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val vmFactory = ViewModelFactory(scope() , this)
        ViewModelProvider(this, vmFactory).get(PermissionsGuardedFlowViewModel::class.java)
    }

    abstract val guardedScreen: PermissionsFragmentScreen
    abstract val permissionsScreen: PermissionsFragmentScreen
    abstract val requiredPermissions: List<Permission>

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this fragment checks the permissions again.
        dispatch(Msg.PermissionsCheck)
    }

    /**
     * Nothing to draw, because the flow acts only through navigation effects.
     */
    override fun render(state: State) = Unit

    override fun getModules(): Array<Module> =
        super.getModules() + module {
            bind<List<*>>()
                .toInstance(requiredPermissions)
            bind<PermissionsFragmentScreen>().withName<GuardedScreen>().toInstance(guardedScreen)
            bind<PermissionsFragmentScreen>().withName<PermissionsScreen>()
                .toInstance(permissionsScreen)
            // The provider lambda reads viewModel only when the listener is requested, not while
            // these modules are built.
            bind<Permissions.PermissionsListener>().toProviderInstance { viewModel }
        }
}
