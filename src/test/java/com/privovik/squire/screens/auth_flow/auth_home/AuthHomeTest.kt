package com.privovik.squire.screens.auth_flow.auth_home

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.privovik.squire.R
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignInFragment
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module

/** The auth flow as the home screen opens it: its choices open sign-in and sign-up; Google signs the customer in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthHomeTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    private val outputs = mutableListOf<AuthFlow.Output>()
    private val scope by lazy {
        rootScopeOn(server).apply {
            installModules(module { bind(AuthFlow.ParentListener::class.java).toInstance(object : AuthFlow.ParentListener {
                override fun onOutput(output: AuthFlow.Output) { outputs += output }
            }) })
        }
    }
    private lateinit var flow: AuthFlowFragment

    private fun start(): FragmentActivity {
        scope
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        flow = Screens.Auth.authFlow(AuthFlowArgs.Default).fragmentCreator.create(activity) as AuthFlowFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()
        runUntil { step() is AuthHomeFragment }
        return activity
    }

    private fun step() = flow.childFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun click(id: Int) = step()!!.requireView().findViewById<View>(id)!!.performClick()

    @Test
    fun signInAndSignUpOpenTheirScreens() {
        val activity = start()
        click(R.id.signInButton)
        runUntil { step() is SignInFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { step() is AuthHomeFragment }
        click(R.id.signUpButton)
        runUntil { step() is SignUpStep1Fragment }
    }

    @Test
    fun aGoogleIdTokenSignsTheCustomerIn() {
        // The app's own overrides turn the Google button on.
        RuntimeEnvironment.getApplication().getSharedPreferences("OverridableConfigProvider", Context.MODE_PRIVATE)
            .edit().putBoolean("isEnabled", true).putBoolean("google-sign-in", true).commit()
        start()
        assertTrue(step()!!.requireView().findViewById<View>(R.id.googleSignInButton)!!.isShown)
        click(R.id.googleSignInButton)

        // What Google's sign-in activity hands back: an account with an id token for the seeded customer's email.
        val claims = """{"email":"alex@example.com","given_name":"Alex"}""".toByteArray()
        val idToken = "e30." + Base64.encodeToString(claims, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
        val account = GoogleSignInAccount.zaa("g-1", idToken, "alex@example.com", "Alex", "Alex", null, null, 0L, "g-1", emptySet<Scope>())
        scope.getInstance(ActivityResultProvider::class.java)
            .onActivityResult(9001, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        runUntil { outputs.isNotEmpty() }

        val signedIn = scope.getInstance(AuthManager::class.java).authState as AuthState.SignedIn
        assertEquals("cus_1", signedIn.user.id)
        assertTrue(outputs.single() is AuthFlow.Output.Success)
    }

    /** Runs the main looper, letting the server answer, until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
