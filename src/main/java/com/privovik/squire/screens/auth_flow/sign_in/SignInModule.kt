package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import toothpick.config.Module

class SignInModule(fragment: SignInFragment) : Module() {
    init {
        // The rest of SignIn.Deps comes from the flow's scope above this one.
        bind(SignInArgs::class.java).toInstance(fragment.signInArgs)
    }
}
