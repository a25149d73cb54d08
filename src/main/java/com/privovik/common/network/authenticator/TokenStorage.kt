package com.privovik.common.network.authenticator

/**
 * Keeps the login session token where it outlives the process.
 */
interface TokenStorage {

    fun getToken(): String?

    fun saveToken(token: String)

    fun clearToken()
}
