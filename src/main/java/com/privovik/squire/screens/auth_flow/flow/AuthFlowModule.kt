/*
 * Binds, in the flow's scope, what its child screens take from the flow: the flow args, one
 * SignIn.Inputs, and a listener provider for each of the five child ParentListener types. Each
 * provider is an AuthFlowFragmentProvider built from the fragment and its own index from 0 to 4,
 * cast without a check to the bound type.
 */
package com.privovik.squire.screens.auth_flow.flow

import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import javax.inject.Provider
import toothpick.config.Module

/**
 * The flow's args, the inputs its sign-in screen reads, and the flow's view model as the parent of
 * each child screen.
 */
@Suppress("UNCHECKED_CAST")
class AuthFlowModule(fragment: AuthFlowFragment) : Module() {
    init {
        // Read as the module is built, so authFlowArgs must be set by then, as newInstance does.
        bind(AuthFlowArgs::class.java).toInstance(fragment.authFlowArgs)
        // Bound as an instance, so every SignIn.Inputs taken from this scope is this same object.
        bind(SignIn.Inputs::class.java).toInstance(SignIn.Inputs())
        bind(SignIn.ParentListener::class.java).toProviderInstance(AuthFlowFragmentProvider(fragment, 0) as Provider<SignIn.ParentListener>)
        bind(AuthHome.ParentListener::class.java).toProviderInstance(AuthFlowFragmentProvider(fragment, 1) as Provider<AuthHome.ParentListener>)
        bind(RequiredInformation.ParentListener::class.java)
            .toProviderInstance(AuthFlowFragmentProvider(fragment, 2) as Provider<RequiredInformation.ParentListener>)
        bind(SignUpStep1.ParentListener::class.java).toProviderInstance(AuthFlowFragmentProvider(fragment, 3) as Provider<SignUpStep1.ParentListener>)
        bind(SignUpStep2.ParentListener::class.java).toProviderInstance(AuthFlowFragmentProvider(fragment, 4) as Provider<SignUpStep2.ParentListener>)
    }
}
