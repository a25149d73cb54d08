/*
 * Function object that takes Deps and returns its presenter and resources together as an untyped
 * Pair.
 */
package com.privovik.squire.screens.otp.common

import com.privovik.squire.screens.otp.common.OtpCommon.Deps

internal object OtpCommonHandleSendCodeResult4Lambda : (Deps) -> Pair<Any?, Any?> {
    override fun invoke(deps: Deps): Pair<Any?, Any?> = Pair(deps.presenter, deps.resources)
}
