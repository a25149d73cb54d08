package com.privovik.squire.android.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.privovik.resources.Text
import com.privovik.squire.data.StandInServer
import java.io.File
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.splash.CommonSplashFragment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import toothpick.Toothpick

/**
 * The app as a user starts it: the backend stand-in runs, `MainActivity` starts from the manifest's
 * launcher intent (or from a deep link) and the main looper runs until the screen settles.
 *
 * [start] is the README's start command: it prints the texts on the screen and saves a PNG of it
 * (`-Dsquire.deepLink=<url>` opens that link instead, `-Dsquire.screenshot=<file>` names the PNG).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {

    companion object {
        /** A class rule runs before Robolectric starts the app, which reads its API base URL at its start. */
        @ClassRule @JvmField val standIn = StandInServer()
        private val backend get() = standIn.server
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun start() {
        val screen = launch(System.getProperty("squire.deepLink"))
        println(screen.texts.joinToString("\n", "--- on screen ---\n", "\n--- saved ${screen.png} ---"))
    }

    @Test
    fun homeShowsTheShopsTheServerHolds() {
        val launcher = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)

        val texts = launch(null).texts
        assertTrue(texts.toString(), "Northside Barbers SoHo" in texts)
    }

    @Test
    fun homeShowsTheCustomersBookedAppointment() {
        // The customer signs in with a one-time code and books a haircut with Ava on the server,
        // then the app starts signed in with that session.
        val token = JSONObject(post("v1/auth-code", """{"phone":"+12125550100"}""").let {
            post("v1/code-login", """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")
        }).getString("token")
        val chicago = ZoneId.of("America/Chicago")
        val day = generateSequence(LocalDate.now(chicago).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
        val cart = JSONObject(post("v2/shop/shop-3/cart", """{"new_appointments":[{"customerId":"cus_1","barberId":"barber-6",""" +
            """"services":["svc-7"],"dateTime":"${day.atTime(10, 0).atZone(chicago).toOffsetDateTime()}"}]}""", token))
        val sale = post("v2/shop/shop-3/cart/${cart.getString("id")}/checkout", """{"customerId":"cus_1","isBookNoPay":true}""", token)
        // As after a sign-in with a booking, the session keeps the booking's confirmation code.
        val code = Regex("\"confirmationCode\":\"([^\"]+)\"").find(sale)!!.groupValues[1]
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(AuthManager::class.java)
            .onSignedIn(token, Customer().apply { id = "cus_1" }, code)

        val texts = launch(null).texts
        assertTrue(texts.toString(), "Lakeview Grooming" in texts)
    }

    @Test
    fun turnedToLandscapeTheHomeStaysAndBookOpensTheBooking() {
        val app = StartedApp()
        app.settle { app.showsText("Northside Barbers SoHo") }

        // The phone turns: the activity gets the change as the system sends it.
        RuntimeEnvironment.setQualifiers("+land")
        app.controller.configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
        assertSame(app.activity, app.controller.get())
        app.settle { !app.showing<CommonSplashFragment>() && app.showsText("Northside Barbers SoHo") }
        app.tap("Book")
        app.settle { app.showing<BookingFlowFragment>() }
    }

    @Test
    fun aGlobalErrorsDismissCallbackRunsOnceItsDialogCloses() {
        val app = StartedApp()
        app.settle { app.showsText("Northside Barbers SoHo") }
        var dismissed = false
        app.activity.mainViewModel.show(Text.PlainText("No connection")) { dismissed = true }
        app.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog closes by itself after a few seconds.
        app.settle { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertTrue(dismissed)
    }

    private fun post(path: String, json: String, token: String? = null): String =
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl().removeSuffix("v1/") + path)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    /** What is on the screen once it has settled, and where its picture was saved. */
    class Screen(val texts: List<String>, val png: File)

    private fun launch(deepLink: String?): Screen {
        val application = RuntimeEnvironment.getApplication()
        val intent = if (deepLink.isNullOrEmpty()) {
            application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(application.packageName)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).started().get()
        val root = activity.window.decorView
        // The server answers on its own threads: the looper runs until the texts stay the same.
        var texts = emptyList<String>()
        for (round in 0 until 40) {
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val now = textsOn(root)
            if (round > 10 && now == texts && now.isNotEmpty()) break
            texts = now
        }
        val png = File(System.getProperty("squire.screenshot") ?: "target/start-screen.png")
        png.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Screen(texts, png)
    }

    /** The texts a user sees: a view hidden, or cut away by a parent with no room for it, shows none. */
    private fun textsOn(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
