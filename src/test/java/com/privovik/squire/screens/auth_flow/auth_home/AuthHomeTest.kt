/*
 * Builds the root scope on the server with a binding that collects AuthFlow outputs. It creates
 * the auth flow fragment through Screens.Auth and adds it to a started FragmentActivity. The
 * current step is the fragment in the flow's fragmentContainer; clicks go to views in that step,
 * and runUntil pumps the main looper until the expected step class appears. The test goes from
 * home to sign-in, back, then to sign-up's first step, and checks that Continue follows the
 * email's validity.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignInFragment
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module

/** The auth flow as the home screen opens it: its choices open sign-in and sign-up, whose first step wants a valid email. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthHomeTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    private val outputs = mutableListOf<AuthFlow.Output>()
    /**
     * Lazy, so the scope is built on first use in start, and once per test instance.
     */
    private val scope by lazy {
        rootScopeOn(server).apply {
            installModules(module { bind(AuthFlow.ParentListener::class.java).toInstance(object : AuthFlow.ParentListener {
                override fun onOutput(output: AuthFlow.Output) { outputs += output }
            }) })
        }
    }
    private lateinit var flow: AuthFlowFragment

    private fun start(): FragmentActivity {
        // Touching scope builds it and installs the listener binding before the flow fragment is
        // created.
        scope
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        flow = Screens.Auth.authFlow(AuthFlowArgs.Default).fragmentCreator.create(activity) as AuthFlowFragment
        // commitNow adds the flow at once, but the home step inside it appears only after the
        // looper runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()
        runUntil { step() is AuthHomeFragment }
        return activity
    }

    /**
     * Null while the container holds no fragment; callers that need a view use !!.
     */
    private fun step() = flow.childFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Fails with a null-pointer error if the current step has no view with this id.
     */
    private fun click(id: Int) = step()!!.requireView().findViewById<View>(id)!!.performClick()

    @Test
    fun signInAndSignUpOpenTheirScreens() {
        val activity = start()
        click(R.id.signInButton)
        runUntil { step() is SignInFragment }
        // Back goes through the activity's dispatcher, and the flow must show the home step again.
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { step() is AuthHomeFragment }
        click(R.id.signUpButton)
        runUntil { step() is SignUpStep1Fragment }

        // An email that step 2's server call would refuse holds Continue back.
        val signUp = step()!!.requireView()
        fun field(id: Int) = signUp.findViewById<EditText>(id)!!
        // A password is filled in first, so the email alone decides whether Continue is enabled.
        field(R.id.passwordInput).setText("Secret#Pass1")
        field(R.id.emailInput).setText("ada@")
        // A fixed 500 ms idle is used instead of runUntil, because the expected outcome is that
        // Continue stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(signUp.findViewById<View>(R.id.continueButton)!!.isEnabled)
        field(R.id.emailInput).setText("ada@example.com")
        runUntil { signUp.findViewById<View>(R.id.continueButton)!!.isEnabled }
    }

    /** Runs the main looper, letting the server answer, until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // A 10-second wall-clock limit. Each round advances the looper 100 ms and sleeps 10 ms of
        // real time so server threads can answer.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // done is checked once more, so a timeout fails the test here rather than at a later step.
        assertTrue(done())
    }
}
