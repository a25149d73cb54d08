/*
 * Asks customerUpdater to start a change with verification for the current customer, then wraps
 * the result in SendCodeResult.
 */
package com.privovik.squire.screens.otp.common

import com.privovik.squire.screens.otp.common.OtpCommon.Deps
import com.privovik.squire.screens.otp.common.OtpCommon.Msg

internal suspend fun sendCode(deps: Deps): Msg.SendCodeResult {
    // Throws NullPointerException when the store has no current customer.
    val customer = deps.customerStore.current()!!
    val result = deps.customerUpdater.requestChangeWithVerification(customer.id)
    return Msg.SendCodeResult(result)
}
