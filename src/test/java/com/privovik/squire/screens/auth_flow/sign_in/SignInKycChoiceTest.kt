package com.privovik.squire.screens.auth_flow.sign_in

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.auth_flow.flow.AuthFlow
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module

/** A KYC customer picks where the code goes: each choice button sends the code there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInKycChoiceTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    private fun start(): SignInFragment {
        // Gives the flow's scope an AuthFlow.ParentListener that drops every output; these tests
        // read the view model's state, not outputs.
        rootScopeOn(server).installModules(module {
            bind(AuthFlow.ParentListener::class.java).toInstance(object : AuthFlow.ParentListener {
                override fun onOutput(output: AuthFlow.Output) = Unit
            })
        })
        // The customer has both a phone and an email, so both choice buttons have a destination.
        val customer = Customer().apply { id = "cus_1"; phone = "+12125550100"; email = "alex@example.com" }
        // CHOOSE_AUTH leaves the destination to the customer; compare VERIFY_PHONE in SignInTest,
        // which sends the code without any tap.
        val args = AuthFlowArgs.Kyc(SignInArgs.Kyc(customer, SignInArgs.Kyc.KycType.CHOOSE_AUTH))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        val flow = Screens.Auth.authFlow(args).fragmentCreator.create(activity) as AuthFlowFragment
        // commitNow attaches the flow fragment at once; its child sign-in fragment appears later,
        // hence the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()
        runUntil { flow.childFragmentManager.findFragmentById(R.id.fragmentContainer) is SignInFragment }
        return flow.childFragmentManager.findFragmentById(R.id.fragmentContainer) as SignInFragment
    }

    private fun SignInFragment.state() = viewModel.runtime.state

    @Test
    fun continueWithPhoneSendsTheCodeToThePhone() {
        val signIn = start()
        // verifyContinueButton is the phone choice, as the assertion on authCodeDest shows.
        signIn.requireView().findViewById<View>(R.id.verifyContinueButton)!!.performClick()
        runUntil { signIn.state().isCodeSent }
        assertEquals(SignIn.State.AuthCodeDest.PHONE, signIn.state().authCodeDest)
        // The state keeps only the phone's last four digits: "+12125550100" gives "0100".
        assertEquals("0100", signIn.state().phone)
    }

    @Test
    fun continueWithEmailSendsTheCodeToTheEmail() {
        val signIn = start()
        // verifyEditButton is the email choice; unlike the phone, the state's email holds the full
        // address.
        signIn.requireView().findViewById<View>(R.id.verifyEditButton)!!.performClick()
        runUntil { signIn.state().isCodeSent }
        assertEquals(SignIn.State.AuthCodeDest.EMAIL, signIn.state().authCodeDest)
        assertEquals("alex@example.com", signIn.state().email)
    }

    /** Runs the main looper, letting the server answer, until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // Ten seconds of wall time; past it the loop stops and the assertion below fails if the
        // condition still does not hold.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
