package com.privovik.squire.screens.account.deletion.action

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.api.v3.UsersApiProvider
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Msg
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.State
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.Router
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
class AccountDeletionActionTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    private val outputs = mutableListOf<AccountDeletionAction.Output>()
    private val state = State(Text.PlainText("t"), emptyList(), Text.PlainText("p"), Text.PlainText("s"), State.TopRightAction.Close)

    /** Deps on the app's network chain, signed in with a one-time code as customer cus_1. */
    private fun deps(): AccountDeletionAction.Deps {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("deletion", Context.MODE_PRIVATE)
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
        val users = UsersRepository(UsersApiProvider(RetrofitFlagshipV3Provider(client, environment, Moshi.Builder().build()).get()).get())
        return AccountDeletionAction.Deps(
            AccountDeletionActionArgs(AccountDeletionType.Delete), Router(),
            object : AccountDeletionAction.ParentListener {
                override fun onActionOutput(output: AccountDeletionAction.Output) { outputs += output }
            },
            ErrorDelegate(), AlertShower.Inputs(), users, AccountDeletionAction.Inputs(),
        )
    }

    @Test
    fun deletingRemovesTheCustomerOnTheServerOnceTheMainScreenReloads() = runBlocking {
        val deps = deps()
        val started = AccountDeletionAction.update(Msg.OnActionClicked, state)
        assertEquals(State.TopRightAction.Loading, started.state.topRightAction)
        assertTrue(AccountDeletionAction.Effects.PerformAction in started.effects)

        launch {
            deps.inputs.subscriptionCount.first { it > 0 }
            deps.inputs.emit(AccountDeletionAction.Input.MainScreenLoadSuccessfully)
        }
        val result = AccountDeletionAction.Effects.PerformAction.block(this, deps) as Msg.OnActionResult
        assertEquals(Try.Success(Msg.OnActionResult.MainScreenLoadingResult.Loaded), result.result)
        assertTrue(deps.usersRepository.getNotificationSettings() is Try.Failure)

        val done = AccountDeletionAction.update(result, started.state)
        assertEquals(State.TopRightAction.Success, done.state.topRightAction)
        assertEquals(
            setOf(AccountDeletionAction.Effects.NotifyParentAboutSuccess(AccountDeletionAction.Output.AccountDeletedOutput.MainScreenReloaded)),
            done.effects,
        )
    }

    /** While the action runs, a second tap must not start a second deletion, nor may leaving. */
    @Test
    fun tapsWhileTheActionRunsAreIgnored() {
        val loading = state.withTopRightAction(State.TopRightAction.Loading)
        for (msg in listOf(Msg.OnActionClicked, Msg.OnDeleteClicked, Msg.OnCloseClicked, Msg.OnBackClicked)) {
            val upd = AccountDeletionAction.update(msg, loading)
            assertEquals(loading, upd.state)
            assertTrue(upd.effects.isEmpty())
        }
    }
}
