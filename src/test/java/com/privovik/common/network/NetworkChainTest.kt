/*
 * Builds one client without a session and one with it, using the app's interceptors, and runs them
 * against a local BackendServer. The tests cover checksum acceptance, token refresh after expiry,
 * reporting of a failed refresh and the generated JSON adapter. Both system properties are set in
 * setUp and cleared in tearDown, so no test leaves them behind for the next one.
 */
package com.privovik.common.network

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.authenticator.Auth401Listener
import com.privovik.common.network.authenticator.TokenAuthenticator
import com.privovik.common.network.authenticator.TokenRefreshResponseJsonAdapter
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.TokenRefreshInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.TokenRefreshApiProvider
import com.privovik.squire.data.network.di.providers.UnauthorizedRetrofitProvider
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's interceptors, authenticator and providers, in the order HttpClientProvider adds them,
 * against the backend stand-in with a checksum salt set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkChainTest {

    private val server = BackendServer(0)
    private lateinit var baseUrl: String
    private lateinit var storage: AuthTokenStorage
    private lateinit var unauthorized: OkHttpClient
    private lateinit var authorized: OkHttpClient
    /**
     * Counts Auth401Listener calls, so a test can tell whether a session failure was reported.
     */
    private var unauthorizedCalls = 0

    @Before
    fun setUp() {
        // The salt is set before the server starts and before any CheckSumGenerator is built, so
        // both sides are expected to use "test-salt".
        System.setProperty("squire.checksumSalt", "test-salt")
        server.start()
        // Set after start() because the server's base URL is read from the running server. The
        // environment built next is expected to take its serverUrl from this property.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("net", Context.MODE_PRIVATE)
        // Every request path is appended to this serverUrl, so all calls go to the local server.
        val environment = EnvironmentProvider("production", prefs).get()
        baseUrl = environment.serverUrl
        storage = AuthTokenStorage(SharedPreferencesTokenStorage(prefs))
        // Follows the app's order. The version header and user agent are application interceptors,
        // and the checksum is a network interceptor. OkHttp runs network interceptors after
        // application ones, so the checksum sees the request after the other interceptors have
        // changed it.
        unauthorized = OkHttpClient.Builder()
            .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = " 2022-09-02"))
            .addInterceptor(UserAgentInterceptor("Squire", "1.0"))
            .addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator()))
            .build()
        // The refresh API is built on the client without a session. Refresh calls therefore carry
        // no Authorization header and never pass through TokenAuthenticator.
        val retrofit = UnauthorizedRetrofitProvider(unauthorized, environment, Moshi.Builder().build()).get()
        val refreshApi = TokenRefreshApiProvider(retrofit, storage).get()
        val listener = object : Auth401Listener {
            override fun onUnauthorized() { unauthorizedCalls++ }
        }
        // OkHttp calls TokenAuthenticator only on a 401 response. The network interceptors run in
        // the order added: refresh, then the authorization header, then the checksum, which sees
        // the headers the first two set.
        authorized = OkHttpClient.Builder()
            .authenticator(TokenAuthenticator(storage, listener, refreshApi))
            .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = " 2022-09-02"))
            .addInterceptor(UserAgentInterceptor("Squire", "1.0"))
            .addNetworkInterceptor(TokenRefreshInterceptor(storage, refreshApi))
            .addNetworkInterceptor(AuthorizationInterceptor(storage))
            .addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator()))
            .build()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("squire.checksumSalt")
        System.clearProperty("squire.apiBaseUrl")
    }

    /**
     * Returns the open Response; each caller closes it with use or close().
     */
    private fun post(client: OkHttpClient, path: String, json: String) =
        client.newCall(Request.Builder().url(baseUrl + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute()

    private fun signIn(): String {
        // Asks for a code, then reads it from the server's record instead of the response. The
        // response is closed at once because only the server-side effect matters.
        post(unauthorized, "auth-code", """{"phone":"+12125550100"}""").close()
        val code = BackendServer.lastCodeFor("+12125550100")
        val body = post(unauthorized, "code-login", """{"customerId":"cus_1","phoneVerificationToken":"$code"}""")
            .body!!.string()
        // Pulls the token out with a regex. If the body has no "token" field, find returns null
        // and the !! throws.
        return Regex("\"token\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    @Test
    fun theServerAcceptsTheAppChecksumAndRejectsAnotherSalt() {
        // The 200 shows the server accepts the checksum made with the shared salt. After the
        // server's salt changes, the same request gets a 400 because the app still signs with
        // "test-salt".
        post(unauthorized, "auth-code", """{"phone":"+12125550100"}""").use { assertEquals(200, it.code) }
        server.setChecksumSalt("another-salt")
        post(unauthorized, "auth-code", """{"phone":"+12125550100"}""").use { assertEquals(400, it.code) }
    }

    @Test
    fun anExpiredSessionIsRefreshedOnA401AndTheCallRetried() {
        storage.saveToken(signIn())
        val old = storage.getToken()
        // Every token the server issued is now expired, so the /customer call can only succeed
        // after a refresh.
        server.expireAllTokens()
        authorized.newCall(Request.Builder().url(baseUrl + "customer").build()).execute().use {
            assertEquals(200, it.code)
        }
        // A new token in storage and zero listener calls show that the refresh succeeded and was
        // not reported as a failure.
        assertNotEquals(old, storage.getToken())
        assertEquals(0, unauthorizedCalls)
    }

    @Test
    fun aSessionThatCannotBeRefreshedIsReported() {
        // The server never issued this token, so no refresh can rescue it. The call ends in a 401,
        // and the listener is expected to fire exactly once.
        storage.saveToken("unknown-token")
        authorized.newCall(Request.Builder().url(baseUrl + "customer").build()).execute().use {
            assertEquals(401, it.code)
        }
        assertEquals(1, unauthorizedCalls)
    }

    @Test
    fun aMissingRequiredFieldFailsTheGeneratedAdapter() {
        // "{}" lacks the adapter's required field, so fromJson throws JsonDataException instead of
        // returning an object.
        val adapter = TokenRefreshResponseJsonAdapter(Moshi.Builder().build())
        assertThrows(JsonDataException::class.java) { adapter.fromJson("{}") }
    }
}
