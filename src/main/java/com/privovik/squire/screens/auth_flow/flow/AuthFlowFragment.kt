/*
 * Hosts the auth flow's child screens and draws nothing itself; its view model comes from a
 * ViewModelProvider over the fragment's scope. newInstance stores the flow args in the fragment's
 * arguments, and getModules hands them on through AuthFlowModule.
 */
package com.privovik.squire.screens.auth_flow.flow

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import toothpick.config.Module

/**
 * Holds the screens of signing in and signing up; the flow draws nothing of its own.
 */
class AuthFlowFragment : FlowContainerFragment<AuthFlow.State, AuthFlow.Msg, AuthFlow.Deps>() {

    var authFlowArgs: AuthFlowArgs by FragmentArgumentDelegate()

    override val viewModel: AuthFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AuthFlowViewModel::class.java]
    }

    /**
     * Keeps the modules of the parent class and adds the flow's own, so the child screens can be
     * given this flow as their listener.
     */
    override fun getModules(): Array<Module> = super.getModules() + AuthFlowModule(this)

    override fun render(state: AuthFlow.State) = Unit

    companion object {
        fun newInstance(args: AuthFlowArgs) = AuthFlowFragment().apply { authFlowArgs = args }
    }
}
