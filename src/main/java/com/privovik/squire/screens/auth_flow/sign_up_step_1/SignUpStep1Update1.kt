/*
 * Function that reads the Router out of SignUpStep1.Deps.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import navigation.Router

internal object SignUpStep1Update1 : Function1<SignUpStep1.Deps, Router> {
  override fun invoke(deps: SignUpStep1.Deps) =
      deps.router
}
