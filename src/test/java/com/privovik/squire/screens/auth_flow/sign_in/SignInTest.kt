package com.privovik.squire.screens.auth_flow.sign_in

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.BackendServer
import com.google.gson.Gson
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.interceptors.AuthorizationInterceptor
import com.privovik.common.network.interceptors.CheckSumInterceptor
import com.privovik.common.network.interceptors.SquireVersionHeaderInterceptor
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.sign_in.SignInV3Repository
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.network.di.providers.AuthTokenStorage
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.SharedPreferencesTokenStorage
import com.privovik.squire.data.network.di.providers.api.v3.AppointmentsV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.SignInV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.UsersApiProvider
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Signing in with a one-time code through SignIn's view model, its effects and the app's
 * repositories, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * One preferences file backs the token storage, the environment provider and the
     * current-customer repository.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sign_in", Context.MODE_PRIVATE)
    /**
     * The same storage goes to AuthorizationInterceptor in deps() and to SessionAuthManager, which
     * saves the token there on sign-in.
     */
    private val tokens = AuthTokenStorage(SharedPreferencesTokenStorage(prefs))
    /**
     * Collects everything the parent listener receives; empty versus a single SignedIn output
     * tells whether sign-in finished.
     */
    private val outputs = mutableListOf<SignIn.Output>()

    /** Keeps the session as the app's AuthManager does: the token first, then the state. */
    private inner class SessionAuthManager : AuthManager {
        // Starts SignedOut, so the wrong-code test can compare the final state against it.
        override val authStateFlow = MutableStateFlow<AuthState?>(AuthState.SignedOut)
        // The !! holds because the flow starts non-null and only onSignedIn assigns it, always to
        // a SignedIn value.
        override val authState: AuthState get() = authStateFlow.value!!
        // The other callbacks do nothing; the tests check only the path through onSignedIn.
        override fun onKyc(reservationCode: String, user: Customer) = Unit
        override fun onSignedIn(token: String, customer: Customer, reservationCode: String) {
            tokens.saveToken(token)
            authStateFlow.value = AuthState.SignedIn(customer, reservationCode)
        }
        override fun updateReservationCode(reservationCode: String) = Unit
        override suspend fun signOut() = Unit
        override suspend fun signOutLocally() = Unit
        override suspend fun handle401() = Unit
    }

    private val authManager = SessionAuthManager()

    private fun deps(args: SignInArgs = SignInArgs.SignedOut): SignIn.Deps {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Version and user-agent headers are added as application interceptors; authorization and
        // checksum run as network interceptors, on the request as it goes out after the
        // application ones.
        val client = OkHttpClient.Builder()
            .addInterceptor(SquireVersionHeaderInterceptor(apiVersion = " 2022-09-02"))
            .addInterceptor(UserAgentInterceptor("Squire", "1.0"))
            .addNetworkInterceptor(AuthorizationInterceptor(tokens))
            .addNetworkInterceptor(CheckSumInterceptor(CheckSumGenerator()))
            .build()
        // The base URL comes from the "production" environment read through the shared
        // preferences.
        val retrofit = RetrofitFlagshipV3Provider(client, EnvironmentProvider("production", prefs).get(), MoshiProvider().get()).get()
        val brand = BrandInfoProvider(app)
        return SignIn.Deps(
            args = args,
            alertShowerInputs = AlertShower.Inputs(),
            errorDelegate = ErrorDelegate(),
            router = Router(),
            parentListener = { outputs += it },
            configProvider = object : ConfigProvider {
                // Every flag reads false and every number 0, so no remote-config switch changes
                // the flow under test.
                override fun getBoolean(key: String) = false
                override fun getLong(key: String) = 0L
            },
            appointmentsRepository = AppointmentsRepository(
                AppointmentsV3ApiProvider(retrofit).get(), brand, CurrentCustomerV3Repository(Gson(), prefs),
            ),
            usersRepository = UsersRepository(UsersApiProvider(retrofit).get()),
            signInV3Repository = SignInV3Repository(SignInV3ApiProvider(retrofit).get(), brand),
            inputs = SignIn.Inputs(),
            authManager = authManager,
        )
    }

    /** Runs the main looper, letting the network answer, until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // Ten seconds of wall time; the assertion below fails if the condition still does not hold
        // then.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun aCodeSentToThePhoneSignsTheCustomerIn() {
        val viewModel = SignInViewModel(SavedStateHandle(), deps())
        // A lambda, so each poll reads the current runtime.state rather than a snapshot taken
        // here.
        val state = { viewModel.runtime.state }

        // A phone number typed into the email field: the state decides the destination, PHONE
        // here, from the text itself.
        viewModel.dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputUpdated("+12125550100"))
        viewModel.dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed("+12125550100"))
        runUntil { state().shouldShowCodeContainer }
        assertEquals(SignIn.State.AuthCodeDest.PHONE, state().authCodeDest)
        // Only the last four digits are kept: "+12125550100" gives "0100".
        assertEquals("0100", state().phone)

        viewModel.dispatch(SignIn.Msg.UserActions.Page2Actions.DidEnterAuthCode(BackendServer.lastCodeFor("+12125550100")))
        runUntil { outputs.isNotEmpty() }

        val signedIn = authManager.authState as AuthState.SignedIn
        // The customer the state targeted is the one the auth manager signed in.
        assertEquals(state().targetedCustomerId, signedIn.user.id)
        assertEquals("+12125550100", signedIn.user.phone)
        assertTrue(outputs.single() is SignIn.Output.SignedIn)
        // A non-empty token shows onSignedIn reached the shared storage.
        assertTrue(!tokens.getToken().isNullOrEmpty())
    }

    @Test
    fun aWrongCodeLeavesTheCustomerSignedOut() {
        val viewModel = SignInViewModel(SavedStateHandle(), deps())
        // No EmailInputUpdated here: the confirm message alone carries the number.
        viewModel.dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed("+12125550100"))
        runUntil { viewModel.runtime.state.shouldShowCodeContainer }

        viewModel.dispatch(SignIn.Msg.UserActions.Page2Actions.DidEnterAuthCode("000000x"))
        runUntil { viewModel.runtime.state.hasCodeError }

        assertEquals(AuthState.SignedOut, authManager.authState)
        assertTrue(outputs.isEmpty())
    }

    @Test
    fun aKycPhoneCheckSendsTheCodeToTheBookedPhoneAtOnce() {
        // A formatted number, with spaces and a dash.
        val customer = Customer().apply { id = "cus_1"; phone = "+1 212-555-0100" }
        // VERIFY_PHONE sends the code on creation, with no message dispatched.
        val viewModel = SignInViewModel(SavedStateHandle(), deps(SignInArgs.Kyc(customer, SignInArgs.Kyc.KycType.VERIFY_PHONE)))

        // authCodeRequestId is set once the code request has been answered.
        runUntil { viewModel.runtime.state.authCodeRequestId != null }

        assertEquals("0100", viewModel.runtime.state.phone)
        assertEquals("0100", viewModel.runtime.state.targetedPhoneLast4)
        assertTrue(BackendServer.lastCodeFor("+12125550100").isNotEmpty())
    }
}
