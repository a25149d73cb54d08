package com.privovik.squire.screens.auth_flow.sign_in

import android.os.SystemClock
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.SignInResult
import kotlinx.coroutines.delay

internal suspend fun signInWithEmailAuthCodeAndMissingInfo(
    deps: SignIn.Deps,
    email: String,
    authCode: String,
    requiredInformation: RequiredInformationArgs.RequiredInformation,
): Msg {
    // Same two-second minimum as the plain email sign-in. The measurement starts before the
    // request is sent.
    val startTime = SystemClock.elapsedRealtime()
    // Sends the code together with the collected first name, last name and phone, so the sign-in
    // and the profile update happen in a single request.
    val result = deps.signInV3Repository.signInWithEmailCodeAndUpdatedInformation(
        email,
        authCode,
        requiredInformation.firstName,
        requiredInformation.lastName,
        requiredInformation.phone,
    )
    // For example, 800 ms elapsed gives a delay of 1200. Any value of 2000 or more makes delay
    // return immediately.
    val elapsedTime = SystemClock.elapsedRealtime() - startTime

    // Let the sign-in take at least two seconds
    delay(2000 - elapsedTime)

    return SignInResult(result)
}
