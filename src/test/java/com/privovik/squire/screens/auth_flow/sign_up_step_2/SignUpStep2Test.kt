package com.privovik.squire.screens.auth_flow.sign_up_step_2

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.sign_in.SignInV3Repository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.Signup2ErrorDelegate
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Creating an account through step two's view model and effects, on the app's root scope against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpStep2Test {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Everything sent to the parent listener; an AccountCreated output marks a created account.
     */
    private val outputs = mutableListOf<SignUpStep2.Output>()
    /**
     * The test later reads AuthManager from this same scope to check the state the sign-up left.
     */
    private val scope = rootScopeOn(server)

    private fun viewModel(email: String) = SignUpStep2ViewModel(SavedStateHandle(), SignUpStep2.Deps(
        SignUpStep2Args(SignUpStep2Args.SignUpStep1Info(email, "secret-pass")), Router(),
        object : SignUpStep2.ParentListener { override fun onOutput(output: SignUpStep2.Output) { outputs += output } },
        scope.getInstance(SignInV3Repository::class.java), scope.getInstance(AuthManager::class.java),
        AlertShower.Inputs(), Signup2ErrorDelegate(ErrorDelegate()),
    ))

    private fun fillInAndContinue(viewModel: SignUpStep2ViewModel, phone: String) {
        viewModel.dispatch(SignUpStep2.Msg.SetFirstName("Ada"))
        viewModel.dispatch(SignUpStep2.Msg.SetLastName("Lovelace"))
        // The number and its country code go in separately.
        viewModel.dispatch(SignUpStep2.Msg.SetPhone(phone, "+1"))
        viewModel.dispatch(SignUpStep2.Msg.Continue())
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun theNewAccountIsCreatedAndTheCustomerKnownToTheAuthManager() {
        fillInAndContinue(viewModel("ada@example.com"), "+12125550142")
        val authManager = scope.getInstance(AuthManager::class.java)
        // Waits on both conditions, so the assertions below see the output and the KYC state
        // together.
        runUntil { outputs.isNotEmpty() && authManager.authState is AuthState.Kyc }

        val created = (outputs.single() as SignUpStep2.Output.AccountCreated).customer
        assertEquals("ada@example.com", created.email)
        assertEquals("Lovelace", created.name.lastName)
        // The auth manager holds the very customer that was created, matched by id.
        assertEquals(created.id, (authManager.authState as AuthState.Kyc).user.id)
    }

    @Test
    fun aPhoneOfAnotherAccountLetsTheUserTryAgain() {
        val viewModel = viewModel("grace@example.com")
        fillInAndContinue(viewModel, "+12125550100")
        // Set synchronously by Continue, before the looper has run the request.
        assertTrue(viewModel.runtime.state.processingContinue)
        // Cleared once the refusal arrives; with no output sent, the user stays on the step to try
        // again.
        runUntil { !viewModel.runtime.state.processingContinue }

        assertTrue(outputs.isEmpty())
    }
}
