/*
 * Requests an auth code by username alone, with no business id, unlike the mail and phone
 * requests, and wraps the reply as AuthCodeUsernameRequestResult.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.AuthCodeUsernameRequestResult

internal suspend fun requestAuthCodeByUsername(deps: SignIn.Deps, username: String): Msg {
    return deps.signInV3Repository.requestAuthCodeByUsername(username).run { AuthCodeUsernameRequestResult(this) }
}
