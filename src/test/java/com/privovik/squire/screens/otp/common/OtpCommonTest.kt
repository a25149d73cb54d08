package com.privovik.squire.screens.otp.common

import android.app.Application
import backend.BackendServer
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.otp.common.OtpCommon.Effects
import com.privovik.squire.screens.otp.common.OtpCommon.Msg
import com.privovik.squire.screens.otp.common.OtpCommon.Output
import com.privovik.squire.screens.otp.common.OtpCommon.State
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState
import com.privovik.squire.screens.otp.common.data.OtpCommonArgs
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import com.privovik.squire.screens.otp.phone.CustomerUpdaterProvider
import com.privovik.squire.screens.otp.phone.data.OtpPhoneArgs
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The one-time-code screen's update and effects, confirming a phone change through the phone
 * updater and CustomersRepository of the app's root scope against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpCommonTest {

    /**
     * A rule field on the test class, so JUnit builds a fresh StandInServer for each test method's
     * instance.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Filled by the parent listener from deps(). The first test compares it as a set, so the order
     * and any repeats of an output do not matter.
     */
    private val outputs = mutableListOf<Output>()
    /**
     * Differs from the sign-in phone +12125550100, so the code for the change is read back by this
     * number and not by the login number.
     */
    private val newPhone = "+12125550177"
    private val change = ChangeToConfirm.Phone(newPhone)

    private fun deps(): OtpCommon.Deps {
        val scope = rootScopeOn(server)
        // Uses a new OkHttpClient for each call and runs it blocking on the test thread; the
        // body!! makes the test fail when a response has no body.
        fun post(path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        post("auth-code", """{"phone":"+12125550100"}""")
        val login = post("code-login", """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")
        val customer = Customer().apply { id = "cus_1" }
        // The regex takes the first "token" string value from the login JSON; the !! fails the
        // test if the response has none.
        scope.getInstance(AuthManager::class.java).onSignedIn(Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1], customer, "")
        val current = scope.getInstance(CurrentCustomerRepository::class.java).apply { update(customer) }
        val args = OtpPhoneArgs(Text.PlainText("Confirm"), newPhone, true)
        val updater = CustomerUpdaterProvider(scope.getInstance(CustomersRepository::class.java), args, current).get()
        val parent = object : OtpCommon.ParentListener {
            override fun onOutput(output: Output) { outputs += output }
        }
        // Reuses the phone args' title and the same change object, so the screen and the updater
        // agree on what is being confirmed.
        return OtpCommon.Deps(OtpCommonArgs(args.title, change, true), current, updater, parent, AlertShower.Inputs(), ErrorDelegate())
    }

    @Test
    fun theCodeTheServerSentConfirmsTheNewPhone() = runBlocking {
        val deps = deps()
        val update = OtpCommonUpdate()
        // SendCode's block runs directly with this coroutine and deps, and the message it returns
        // is fed to update from InitialSentInProgress. The cast fails the test if the block gives
        // anything but a Msg.
        val sent = update(Effects.SendCode.block(this, deps) as Msg, State(change, ProcessingState.InitialSentInProgress))
        assertEquals(ProcessingState.Idle, sent.state.processingState)

        val code = BackendServer.lastCodeFor(newPhone)
        val verifying = update(Msg.VerifyCode(code), sent.state)
        // update does no I/O of its own: it hands back the check as an effect, together with a
        // notice to the parent that processing began.
        assertEquals(setOf(Effects.VerifyCode(code), Effects.NotifyParent(Output.IsProcessing(true))), verifying.effects)
        val result = Effects.VerifyCode(code).block(this, deps) as Msg.VerifyCodeResult
        assertEquals(Try.Success(Unit), result.result)

        // Continues from the verifying state, not the sent one, so the transition runs from
        // Processing.
        val confirmed = update(result, verifying.state)
        assertEquals(ProcessingState.Valid, confirmed.state.processingState)
        // Only the confirmed step's effects are run here. The NotifyParent returned at the
        // verifying step never ran, so both outputs checked below must come from this line.
        confirmed.effects.forEach { it.block(this, deps) }
        assertEquals(setOf(Output.IsProcessing(true), Output.ChangeConfirmed(change)), outputs.toSet())
        assertEquals(newPhone, deps.customerStore.current()?.phone)
    }

    @Test
    fun aSendResultArrivingWhileTheCodeIsCheckedIsDropped() {
        val update = OtpCommonUpdate()
        // A code entered while a resend is still in flight moves the screen to Processing.
        val verifying = update(Msg.VerifyCode("123456"), State(change, ProcessingState.ResentInProgress)).state
        assertEquals(ProcessingState.Processing, verifying.processingState)

        // A send result that arrives after checking has begun leaves the state exactly as it was.
        // The only effect is the IsProcessing(true) notice.
        val late = update(Msg.SendCodeResult(Try.Success(Unit)), verifying)
        assertEquals(verifying, late.state)
        assertEquals(setOf(Effects.NotifyParent(Output.IsProcessing(true))), late.effects)
    }
}
