package com.privovik.squire.screens.home.deep_links

import android.app.Application
import android.content.Intent
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Effects.ProcessDeepLinkIntent
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Msg.DeepLinkResultLoaded
import com.privovik.squire.utils.deeplink.DeepLinkHelper
import com.privovik.squire.utils.deeplink.DeepLinkResult
import com.privovik.squire.utils.deeplink.DeepLinksAnalytics
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PushType

/** A push opening the app becomes the deep link its extras name, once, through the app's root scope. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinksHeadlessTest {

    /**
     * As a JUnit rule, StandInServer wraps each test, so every test gets its own server.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aRebookReminderPushOpensTheRebookAndACodePushTheReservation() = runBlocking {
        // The scope must be built on this test's server so that the repository and helper it
        // provides use that server.
        val scope = rootScopeOn(server)
        // Arguments are positional, so their order must follow the Deps constructor.
        val deps = DeepLinksHeadless.Deps(
            DeepLinksHeadless.Inputs(), DeepLinksHeadless.Outputs(), scope.getInstance(DeepLinkHelper::class.java),
            scope.getInstance(DeepLinksAnalytics::class.java), ErrorDelegate(), AlertShower.Inputs(),
            scope.getInstance(CustomersRepository::class.java),
        )
        // Runs the effect in runBlocking's scope; if any other message comes back, the cast throws
        // and the test fails.
        suspend fun process(intent: Intent) = (ProcessDeepLinkIntent(intent).block(this, deps) as DeepLinkResultLoaded).deepLinkResult

        // The type extra is the push type's numeric code as a string, and appointmentId supplies
        // the id the rebook link carries.
        val rebook = Intent(Intent.ACTION_MAIN).putExtra("type", PushType.REBOOK_REMINDER.code.toString())
            .putExtra("message", "Time for a trim?").putExtra("appointmentId", "apt-7")
        assertEquals(DeepLinkResult.DeepLink.RebookAppointment("apt-7"), process(rebook))
        // The very same Intent, processed a second time, must yield NoDeepLink.
        assertEquals(DeepLinkResult.NoDeepLink, process(rebook))

        // No type extra here: a reservationCode alone must produce the reservation link.
        val reservation = Intent(Intent.ACTION_MAIN).putExtra("message", "Your booking").putExtra("reservationCode", "ABC123")
        assertEquals(DeepLinkResult.DeepLink.ReservationCode("ABC123"), process(reservation))
    }
}
