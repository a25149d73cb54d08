/*
 * Gives the surveys manager the current user's id, read from the auth manager's state on each
 * call.
 */
package com.privovik.squire.screens.surveys.headless

import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.surveys.manager.SurveysManager
import javax.inject.Inject

class SurveysUserInfoProviderImpl @Inject constructor(
  private val authManager: AuthManager
) : SurveysManager.SurveysUserInfoProvider {
  /**
   * A user in the Kyc state yields an id just as a signed-in one does; only a signed-out state
   * yields null.
   */
  override fun getUserId(): String? = when (val state = authManager.authState) {
    is AuthState.SignedIn -> state.user.id
    is AuthState.Kyc -> state.user.id
    is AuthState.SignedOut -> null
  }
}
