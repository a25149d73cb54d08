/*
 * Requests an auth code by email for a given business and wraps the repository's reply in an
 * AuthCodeEmailRequestResult message.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.AuthCodeEmailRequestResult

internal suspend fun requestAuthCodeByMail(deps: SignIn.Deps, mail: String, businessId: String): Msg {
    return deps.signInV3Repository.requestAuthCodeByMail(mail, businessId).run { AuthCodeEmailRequestResult(this) }
}
