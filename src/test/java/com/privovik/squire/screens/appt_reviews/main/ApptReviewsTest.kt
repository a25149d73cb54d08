/*
 * Builds a start State with two review infos for a shop fetched from the server through the
 * Retrofit V3 providers, then drives ApptReviews.update message by message and checks its effects.
 * The first test also runs the SubmitAllRatings and NotifyParent effect blocks against Deps from
 * the root scope, so the review cache and a listener collecting outputs show their results. The
 * second test checks the close and back paths, which hand ratings over with resetRatings set to
 * true.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.adapters.CurrencyJsonAdapter
import com.privovik.common.network.adapters.ZoneIdJsonAdapter
import com.privovik.common.network.adapters.ZonedDateTimeJsonAdapter
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.time.ShopDateTime
import com.privovik.common.trymonad.Try
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.headless.helper.ReviewState
import com.privovik.squire.screens.appt_reviews.main.ApptReviews.Effects
import com.privovik.squire.screens.appt_reviews.main.ApptReviews.Msg
import com.privovik.squire.screens.appt_reviews.main.ApptReviews.State
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Currency

/**
 * The rating screen's update and its submit effect on the app's root scope (review cache, the
 * WorkManager bound there), for a served shop's appointment opened from a notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApptReviewsTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Filled by the ParentListener in the first test's Deps, and compared with the NotifyParent
     * output after its block has run.
     */
    private val outputs = mutableListOf<ApptReviews.Output>()

    /**
     * Blocks until the shop has been fetched, so each test starts from a fully built State.
     */
    private fun start(): State = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Adapters for Currency, ZoneId and ZonedDateTime let the shop JSON be parsed into those
        // types. nullSafe lets a ZonedDateTime field be null without failing.
        val moshi = Moshi.Builder()
            .add(Currency::class.java, CurrencyJsonAdapter())
            .add(ZoneId::class.java, ZoneIdJsonAdapter())
            .add(ZonedDateTime::class.java, ZonedDateTimeJsonAdapter().nullSafe())
            .build()
        // Set before EnvironmentProvider and the Retrofit provider are built, which point the
        // client at this test's server.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val environment = EnvironmentProvider("production", context.getSharedPreferences("reviews", 0)).get()
        val api = LocationsV3ApiProvider(RetrofitFlagshipV3Provider(OkHttpClient(), environment, moshi).get()).get()
        // The cast fails the test if the call returns anything but Try.Success.
        val shop = (api.getShop("shop-1") as Try.Success).value.toShop()
        val barber = Appointment.Barber("barber-1", Name("Ann", null), null)
        val info = apptInfo("apt-1", barber, shop)
        // Both entries share one ApptInfo apart from the id: apt-1 comes from a notification and
        // apt-2 is regular. Index 0 starts on apt-1.
        State(true, listOf(ApptReviewInfo.FromNotification(info, "notif-1"), ApptReviewInfo.Regular(info.copy(apptId = "apt-2"))), 0, State.Mode.FROM_NOTIFICATION)
    }

    /**
     * The appointment time is one day before now in the shop's own time zone, so it is already in
     * the past.
     */
    private fun apptInfo(id: String, barber: Appointment.Barber, shop: com.privovik.squire.data.features.shops.Shop) =
        ApptReviewInfo.ApptInfo(id, barber, shop, ShopDateTime(ZonedDateTime.now(shop.timeZoneId).minusDays(1)))

    @Test
    fun submittingTheLastReviewCachesItForTheWorkerAndTellsTheParent() = runBlocking {
        val start = start()
        val scope = rootScopeOn(server)
        // WorkManager.initialize throws if WorkManager is already set up in the process.
        // runCatching swallows that, so the test goes on either way.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), scope.getInstance(Configuration::class.java)) }
        val deps = ApptReviews.Deps(
            Router(), ApptReviewsArgs(start.reviewInfos), PopUpMessagesHeadless.Inputs(), scope.getInstance(ApptReviewsCache::class.java),
            RuntimeEnvironment.getApplication(), AlertShower.Inputs(), scope.getInstance(WorkManager::class.java),
            object : ApptReviews.ParentListener {
                override fun onResult(output: ApptReviews.Output) { outputs += output }
            },
            scope.getInstance(ConfigProvider::class.java),
        )

        // Rating the first review and submitting its text must move to index 1 with no effect,
        // since a second review remains.
        val rated = ApptReviews.update(Msg.OnRatingChanged(4), start).state
        val next = ApptReviews.update(Msg.SubmitTextReviewClicked("Great fade"), rated)
        assertEquals(1, next.state.currentIndex)
        assertTrue(next.effects.isEmpty())
        // Rating and submitting the second, last review is what must produce the submit, notify
        // and dismiss effects together.
        val done = ApptReviews.update(Msg.SubmitTextReviewClicked("Quick"), ApptReviews.update(Msg.OnRatingChanged(5), next.state).state)

        // These are built by hand from done.state so containsAll can match them by equality.
        // resetRatings is false here, unlike on the close and back paths.
        val submit = Effects.SubmitAllRatings(done.state, resetRatings = false)
        val notify = Effects.NotifyParent(ApptReviews.Output.RatingSubmitted(done.state.reviewInfos))
        assertTrue(done.effects.containsAll(setOf(submit, notify, Effects.DismissPopUp)))
        // The blocks run directly in this coroutine, so the cache and the listener can be checked
        // right after them.
        submit.block(this, deps)
        notify.block(this, deps)

        // Each appointment id keeps its own rating and text, so the first review's values survived
        // the move to the second.
        assertEquals(ReviewState.Reviewed(4, "Great fade"), deps.cache.getState("apt-1"))
        assertEquals(ReviewState.Reviewed(5, "Quick"), deps.cache.getState("apt-2"))
        assertEquals(listOf(notify.output), outputs)
    }

    @Test
    fun closingHandsTheRatingsOverUnratedAndBackOnTheFirstLeavesToo() {
        val start = start()
        // Closing on the first review must submit the ratings of the start state unchanged, with
        // resetRatings true.
        val closed = ApptReviews.update(Msg.CloseClicked(), start)
        assertTrue(closed.effects.contains(Effects.SubmitAllRatings(start, resetRatings = true)))

        val second = start.copy(currentIndex = 1)
        // From index 1, back must return exactly to start, which is the same state with index 0,
        // and emit nothing.
        val back = ApptReviews.update(Msg.BackChevronClicked(), second)
        assertEquals(start, back.state)
        assertTrue(back.effects.isEmpty())
        // On the first review there is nothing to go back to, so back hands the ratings over just
        // as close does.
        assertTrue(ApptReviews.update(Msg.BackChevronClicked(), start).effects.contains(Effects.SubmitAllRatings(start, resetRatings = true)))
    }
}
