/*
 * Waits the given number of milliseconds, then passes the output to the parent held in Deps.
 */
package com.privovik.squire.screens.otp.common

import com.privovik.squire.screens.otp.common.OtpCommon.Deps
import com.privovik.squire.screens.otp.common.OtpCommon.Output
import kotlinx.coroutines.delay

internal suspend fun notifyParent(delayMillis: Long, output: Output, deps: Deps) {
    delay(delayMillis)
    deps.parent.onOutput(output)
}
