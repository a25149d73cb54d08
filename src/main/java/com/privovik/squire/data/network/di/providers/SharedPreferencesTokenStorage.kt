/*
 * Stores one session token string under a single preferences key, so each save replaces the
 * previous token; getToken returns null when none is stored.
 */
package com.privovik.squire.data.network.di.providers

import android.content.SharedPreferences
import com.privovik.common.network.authenticator.TokenStorage
import javax.inject.Inject

/**
 * Uses the shared preferences to store the current login session token.
 */
internal class SharedPreferencesTokenStorage @Inject constructor(
  private val prefs: SharedPreferences,
) : TokenStorage {
  companion object {
    private const val TOKEN_KEY = "token"
  }

  /**
   * apply writes to disk in the background, but reads in this process see the change at once.
   */
  override fun clearToken() {
    prefs.edit()
      .remove(TOKEN_KEY)
      .apply()
  }

  override fun saveToken(token: String) {
    prefs.edit()
      .putString(TOKEN_KEY, token)
      .apply()
  }

  override fun getToken(): String? =
    prefs.getString(TOKEN_KEY, null)
}
