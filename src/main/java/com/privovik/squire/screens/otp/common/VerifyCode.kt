/*
 * Checks the entered code through customerUpdater and returns the outcome as VerifyCodeResult,
 * held back to a minimum duration.
 */
package com.privovik.squire.screens.otp.common

import android.os.SystemClock
import com.privovik.squire.screens.otp.common.OtpCommon.Deps
import com.privovik.squire.screens.otp.common.OtpCommon.Msg
import kotlinx.coroutines.delay

internal suspend fun verifyCode(deps: Deps, code: String): Msg.VerifyCodeResult {
    val startTimeMs = SystemClock.elapsedRealtime()
    val result = deps.customerUpdater.verifyChangeWithCode(code)
    val msg = Msg.VerifyCodeResult(result)

    // Keep the verification running for at least one second.
    val elapsedTime = SystemClock.elapsedRealtime() - startTimeMs
    // A 300 ms check waits 700 ms more, while a 1200 ms check gives -200, and delay returns at
    // once for values that are not positive.
    val delay = 1000 - elapsedTime
    delay(delay)

    return msg
}
