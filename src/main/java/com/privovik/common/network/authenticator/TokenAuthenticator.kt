/*
 * OkHttp calls authenticate after a challenged response and uses its result as the retry request,
 * or gives up on null. Refresh-token, login and logout URLs are never retried. Under a lock on
 * this instance the stored token is compared with the one read before locking: if another thread
 * already replaced it, that newer token is reused. If it is unchanged, a synchronous refresh call
 * runs, and its token is saved and put on the retry. A missing token or a failed refresh returns
 * null, and calls Auth401Listener when the code is 401.
 */
package com.privovik.common.network.authenticator

import com.privovik.common.network.RefreshCallback
import com.privovik.common.network.withRefreshToken
import com.privovik.common.trymonad.Try
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException
import javax.inject.Inject

public class TokenAuthenticator @Inject constructor(
  private val tokenStorage: SessionTokenStorage,
  private val auth401Listener: Auth401Listener,
  private val tokenRefreshApi: TokenRefreshApi
) : Authenticator {

  @Throws(IOException::class)
  public override fun authenticate(route: Route?, response: Response): Request? {
    // A failing refresh request must not start yet another refresh.
    if (response.matchesUrl("refresh-token")) return null
    if (response.matchesUrl("login", "logout")) return null

    val sessionToken = tokenStorage.token ?: run {
      if (response.code == 401) auth401Listener.onUnauthorized()
      return null
    }

    return synchronized(this) {
      val localToken = tokenStorage.token

      when {
        localToken == null -> null
        // Another thread refreshed while this one waited for the lock, so its token is reused
        // without a second refresh call.
        localToken != sessionToken -> response.request.withAuthorization(localToken)
        else -> {
          tokenRefreshApi.refreshToken()
            .withRefreshToken(RefreshCallback())
            .run {
              when (this) {
                is Try.Success -> {
                  tokenStorage.saveToken(value.token)
                  response.request.withAuthorization(value.token)
                }
                is Try.Failure -> {
                  if (response.code == 401) auth401Listener.onUnauthorized()
                  null
                }
              }
            }
        }
      }
    }
  }

  private fun Request.withAuthorization(token: String): Request {
    return newBuilder().header("Authorization", "JWT $token").build()
  }

  public companion object {
    /**
     * A single value is matched as a URL suffix. Several values become an alternation regex such
     * as (login|logout), matched anywhere in the URL, so a URL like .../logout?x=1 also matches.
     */
    private fun Response.matchesUrl(vararg endsWithValues: String): Boolean {
      val url = request.url.toString()
      if (endsWithValues.size == 1) {
        return url.endsWith(endsWithValues.first())
      }
      return endsWithValues.joinToString(prefix = "(", separator = "|", postfix = ")")
        .toRegex()
        .containsMatchIn(url)
    }
  }
}
