/*
 * Serves the AuthManager interface by returning the AuthManagerImpl instance from the injected
 * provider.
 */
package com.privovik.squire.data.auth

import javax.inject.Inject
import javax.inject.Provider

class AuthManagerProvider @Inject constructor(
    private val authManagerImpl: Provider<AuthManagerImpl>
) : Provider<AuthManager> {
  override fun get(): AuthManager = authManagerImpl.get()
}
