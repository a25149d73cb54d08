/*
 * Binds the fragment's SignUpStep2Args into the Toothpick scope so the screen's dependencies can
 * inject them.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import toothpick.config.Module

class SignUpStep2Module(fragment: SignUpStep2Fragment) : Module() {
    init {
        bind(SignUpStep2Args::class.java).toInstance(fragment.args)
    }
}
