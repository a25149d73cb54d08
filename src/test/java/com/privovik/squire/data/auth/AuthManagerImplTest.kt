package com.privovik.squire.data.auth

import android.app.Application
import backend.BackendServer
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.surveys.manager.cache.SurveysCache
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The auth manager from the app's root scope, signed in with a token of the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerImplTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    /** A session token from a one-time code sign-in. */
    private fun signIn(): String {
        // A plain OkHttpClient outside the scope, so the token reaches the auth manager only when
        // the test passes it to onSignedIn.
        fun post(path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        post("auth-code", """{"phone":"+12125550100"}""")
        // The server keeps the last code sent to each phone, so auth-code must be asked for before
        // the code is read back here.
        val login = post("code-login", """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")
        // The token is cut out of the raw answer by pattern; an answer without one makes find
        // return null and the !! throw.
        return Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1]
    }

    @Test
    fun signingOutDropsTheTokenTheCustomerAndTheCaches() = runBlocking {
        val scope = rootScopeOn(server)
        val authManager = scope.getInstance(AuthManager::class.java)
        val surveys = scope.getInstance(SurveysCache::class.java)
        val reviews = scope.getInstance(ApptReviewsCache::class.java)
        // Only the customer's id is set; the checks that follow look at what sign-out clears, not
        // at the customer's details.
        authManager.onSignedIn(signIn(), Customer().apply { id = "cus_1" }, "")
        surveys.markSent("campaign-1")
        reviews.save(5, "appt-1", null)

        authManager.signOut()

        assertEquals(AuthState.SignedOut, authManager.authState)
        assertNull(scope.getInstance(SessionTokenStorage::class.java).getToken())
        assertNull(scope.getInstance(CustomerRepository::class.java).loadCache())
        assertFalse(surveys.isSurveyHandled("campaign-1"))
        assertNull(reviews.getState("appt-1"))
    }
}
