/*
 * Requests an auth code by phone for a given business and wraps the repository's reply in an
 * AuthCodePhoneRequestResult message.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.AuthCodePhoneRequestResult

internal suspend fun requestAuthCodeByPhone(deps: SignIn.Deps, phone: String, businessId: String): Msg {
    return deps.signInV3Repository.requestAuthCodeByPhone(phone, businessId).run { AuthCodePhoneRequestResult(this) }
}
