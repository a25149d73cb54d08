package com.privovik.squire.android.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.widget.TextView
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.privovik.squire.R
import com.privovik.squire.data.GoogleSignInService
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.screens.account.disabled.AccountDisabledFragment
import com.privovik.squire.screens.appointment_lookup.AppointmentLookupFragment
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformationFragment
import com.privovik.squire.screens.auth_flow.sign_in.SignInFragment
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squireui.inputs.VerificationCodeTextfield
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlowFragment
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

/**
 * Signing in as the app starts it from the launcher: from a booking looked up on the home screen,
 * with a profile that lacks what the shop needs, with Google, and into a disabled account.
 */
@RunWith(RobolectricTestRunner::class)
class SignInStartTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
        private val backend get() = standIn.server

        /** What the server answers a code that was already used. */
        private const val SPENT_CODE = "Request a new code first"
    }

    private val application = RuntimeEnvironment.getApplication()
    private val authManager get() = Toothpick.openScope(application).getInstance(AuthManager::class.java)

    @After
    fun tearDown() {
        closeStarted()
    }

    private fun post(path: String, json: String, token: String? = null): JSONObject =
        JSONObject(OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + path)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string())

    /** The home's sign-in button, then the auth home's, then a code sent to [phone] and typed in. */
    private fun StartedApp.signInByCode(phone: String) {
        val earlier = BackendServer.lastCodeFor(phone)
        tap(R.id.buttonSignInSignUp)
        tap(R.id.signInButton)
        type(R.id.emailInput, phone)
        tap(R.id.acceptButton)
        enterCodeSentTo(phone, earlier)
    }

    /** Once the screen says where the new code went (the phone's end), types it in. */
    private fun StartedApp.enterCodeSentTo(phone: String, earlier: String?) {
        settle { BackendServer.lastCodeFor(phone) != earlier && (shown(R.id.verificationInstructions) as? TextView)?.text?.endsWith(phone.takeLast(4)) == true }
        type(R.id.textfield, BackendServer.lastCodeFor(phone)!!)
    }

    @Test
    fun aBookingLookedUpOnHomeAsksForSignInAndThenBooks() {
        val booking = Toothpick.openScope(application).signInAndBookHaircut(backend)
        runBlocking { authManager.signOut() }
        val app = StartedApp()

        app.tap(R.id.lookupButton)
        app.settle { app.showing<AppointmentLookupFragment>() }
        // A wrong code turns the field red (its spinner stops: the frames drawn meanwhile settle).
        app.type(R.id.code, "ZZZZZZ")
        app.settle { app.fragments().filterIsInstance<AppointmentLookupFragment>().single().viewModel.runtime.state.codeState == VerificationCodeTextfield.State.Invalid }
        app.type(R.id.code, booking.code)
        app.settle { authManager.authState is AuthState.Kyc && app.shown(R.id.buttonSignInSignUp) != null }
        assertEquals(application.getString(R.string.main_top_button_sign_in), (app.shown(R.id.buttonSignInSignUp) as TextView).text)

        // Booking asks a customer known only from a booking to sign in first; once signed in, booking opens.
        app.tap(R.id.btnBook)
        val earlier = BackendServer.lastCodeFor("+12125550100")
        app.tap(R.id.verifyContinueButton)
        app.settle { BackendServer.lastCodeFor("+12125550100") != earlier }
        app.type(R.id.textfield, "111111")
        app.settle { app.showsText("This code is not correct") }
        app.enterCodeSentTo("+12125550100", earlier)
        app.settle { app.showing<BookingFlowFragment>() }
        assertTrue(authManager.authState is AuthState.SignedIn)
        // The brand has several shops: booking asks where first, not at the brand's first shop (the booking is at Lakeview).
        app.settle { app.showing<BookingChooseLocationFlowFragment>() }
        assertTrue(app.showing<BookingChooseLocationFlowFragment>())
    }

    @Test
    fun aProfileWithoutANameIsCompletedBeforeTheCodeSignsIn() {
        // A customer the server knows only by phone, as a code request to a new number makes one.
        post("auth-code", """{"customerId":"+12125550177","phone":"+12125550177"}""")
        val app = StartedApp()
        app.signInByCode("+12125550177")

        app.settle { app.showing<RequiredInformationFragment>() }
        app.type(R.id.firstNameInput, "Ada")
        app.type(R.id.lastNameInput, "King")
        app.type(R.id.emailInput, "ada@example.com")
        app.tap(R.id.continueButton)
        app.settle { authManager.authState is AuthState.SignedIn }
        assertEquals("Ada", (authManager.authState as AuthState.SignedIn).user.firstName)
        // The sign-in screen, back under the required information, sends its spent code no more.
        assertFalse(app.within(20) { app.showsText(SPENT_CODE) })
    }

    @Test
    fun aProfileKnownByEmailIsCompletedWithThePhoneTyped() {
        // A customer the server knows only by email: the code goes to the email, the form asks for the phone.
        post("auth-code", """{"customerId":"mia.north@example.org","email":"mia.north@example.org"}""")
        val app = StartedApp()
        app.signInByCode("mia.north@example.org")

        app.settle { app.showing<RequiredInformationFragment>() }
        app.type(R.id.firstNameInput, "Mia")
        app.type(R.id.lastNameInput, "North")
        app.type(R.id.phoneInput, "+16465550131")
        app.tap(R.id.continueButton)
        app.settle { authManager.authState is AuthState.SignedIn }
        assertEquals("+16465550131", (authManager.authState as AuthState.SignedIn).user.phone)
    }

    @Test
    fun googleSignInStartsGooglesIntentWhoseAnswerSignsTheCustomerIn() {
        // The app's own overrides turn the Google button on.
        application.getSharedPreferences("OverridableConfigProvider", Context.MODE_PRIVATE)
            .edit().putBoolean("isEnabled", true).putBoolean("google-sign-in", true).commit()
        val app = StartedApp()
        app.tap(R.id.buttonSignInSignUp)
        app.tap(R.id.googleSignInButton)
        app.settle { shadowOf(app.activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(GoogleSignInService.SIGN_IN_REQUEST_CODE, started.requestCode)

        // What Google's sign-in answers: an account with an id token for the seeded customer's email.
        val claims = """{"email":"alex@example.com","given_name":"Alex"}""".toByteArray()
        val idToken = "e30." + Base64.encodeToString(claims, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
        val account = GoogleSignInAccount.zaa("g-1", idToken, "alex@example.com", "Alex", "Alex", null, null, 0L, "g-1", emptySet<Scope>())
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        app.settle { authManager.authState is AuthState.SignedIn }
        assertEquals("cus_1", (authManager.authState as AuthState.SignedIn).user.id)
    }

    @Test
    fun theDisabledAccountNoticeClosesBackToSignIn() {
        post("auth-code", """{"customerId":"+12125550188","phone":"+12125550188"}""")
        val token = post("code-login", """{"customerId":"+12125550188","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550188")}"}""")
            .getString("token")
        post("user/deactivate", "{}", token)
        val app = StartedApp()
        app.signInByCode("+12125550188")

        app.settle { app.showing<AccountDisabledFragment>() }
        app.tap(R.id.secondButton)
        app.settle { !app.showing<AccountDisabledFragment>() && app.showing<SignInFragment>() }
        assertFalse(app.activity.isFinishing)
        // The spent code goes out no more (this phone-only profile would get its notice again).
        assertFalse(app.within(20) { app.showsText(SPENT_CODE) || app.showing<AccountDisabledFragment>() })

        // Back on the email page, another account asks for its code: the code page slides in, and the code signs in.
        val earlier = BackendServer.lastCodeFor("+12125550100")
        app.type(R.id.emailInput, "+12125550100")
        app.tap(R.id.acceptButton)
        app.settle { app.shown(R.id.editingCodeContainer)?.translationX == 0f }
        // The new code page starts empty: the spent code is not left in its field.
        assertEquals("", (app.shown(R.id.textfield) as VerificationCodeTextfield).input.text.toString())
        // A wrong code, then "Send the code again": the new code goes into an empty field.
        app.type(R.id.textfield, "000000")
        app.settle { app.showsText("This code is not correct") }
        val first = BackendServer.lastCodeFor("+12125550100")
        app.tap(R.id.resendCodeButton)
        app.settle { BackendServer.lastCodeFor("+12125550100") != first && (app.shown(R.id.textfield) as VerificationCodeTextfield).input.text.toString().isEmpty() }
        assertEquals("", (app.shown(R.id.textfield) as VerificationCodeTextfield).input.text.toString())
        app.enterCodeSentTo("+12125550100", first)
        app.settle { authManager.authState is AuthState.SignedIn && !app.showing<SignInFragment>() }
    }
}
