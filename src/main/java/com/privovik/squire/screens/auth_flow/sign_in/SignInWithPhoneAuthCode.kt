/*
 * Signs in with a phone auth code and pads the call so the SignInResult comes back no earlier than
 * two seconds after starting.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.os.SystemClock
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.SignInResult
import kotlinx.coroutines.delay

internal suspend fun signInWithPhoneAuthCode(deps: SignIn.Deps, phone: String, authCode: String): Msg {
    val startTime = SystemClock.elapsedRealtime()
    val result = deps.signInV3Repository.signInWithPhoneCode(phone, authCode)
    // elapsedRealtime is monotonic, so wall-clock changes can't shorten or stretch the wait; for
    // example, a 500 ms call waits 1500 ms more.
    val elapsedTime = SystemClock.elapsedRealtime() - startTime

    // Let the sign-in take at least two seconds
    delay(2000 - elapsedTime)

    return SignInResult(result)
}
