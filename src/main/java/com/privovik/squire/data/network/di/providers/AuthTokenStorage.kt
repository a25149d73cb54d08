/*
 * Adapts TokenStorage to SessionTokenStorage by forwarding every call, with clear mapped to
 * clearToken; it holds no state of its own, so both interfaces read and write the same stored
 * token.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenStorage
import javax.inject.Inject

class AuthTokenStorage @Inject constructor(
    private val tokenStorage: TokenStorage
) : SessionTokenStorage {

    override fun clear() {
        tokenStorage.clearToken()
    }

    override fun saveToken(token: String) {
        tokenStorage.saveToken(token)
    }

    override fun getToken(): String? {
        return tokenStorage.getToken()
    }
}
