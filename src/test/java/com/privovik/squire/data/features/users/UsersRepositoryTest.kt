package com.privovik.squire.data.features.users

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.api.v3.UsersApiProvider
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsersRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun readsTheSignedInUsersNotificationSettingsThenClosesTheAccount() = runBlocking {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("users", Context.MODE_PRIVATE)
        val environment = EnvironmentProvider("production", prefs).get()
        val storage = AuthTokenStorage(SharedPreferencesTokenStorage(prefs))
        val client = OkHttpClient.Builder()
            .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = " 2022-09-02"))
            .addInterceptor(UserAgentInterceptor("Squire", "1.0"))
            .addNetworkInterceptor(AuthorizationInterceptor(storage))
            .addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator()))
            .build()
        fun post(path: String, json: String) = client.newCall(Request.Builder().url(environment.serverUrl + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        post("auth-code", """{"phone":"+12125550100"}""")
        val login = post("code-login", """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")
        storage.saveToken(Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1])
        val repository = UsersRepository(UsersApiProvider(RetrofitFlagshipV3Provider(client, environment, Moshi.Builder().build()).get()).get())

        assertTrue(repository.getNotificationSettings() is Try.Success)
        assertEquals(Try.Success(Unit), repository.deactivateAccount())
        assertTrue(repository.getNotificationSettings() is Try.Failure)
    }
}
