package com.privovik.squire.screens.surveys

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsService
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage
import com.privovik.surveys.manager.SurveysManager
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The NPS survey a customer gets after a visit, answered on the survey screen: the answers reach
 * the backend stand-in, which then offers the survey no more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveysTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    /**
     * Returns the raw body for cus_1. The tests take the presence of "userCampaignId" in it to
     * mean the campaign is still open.
     */
    private fun npsOnServer() = OkHttpClient().newCall(Request.Builder()
        .url(server.baseUrl() + "surveys/campaign/customernps?userId=cus_1").build()).execute().body!!.string()

    @Test
    fun answeringTheNpsSurveySendsTheAnswersToTheServer() {
        val scope = rootScopeOn(server)
        scope.signInAndBookHaircut(server)
        // Ten days on, the haircut is a past visit; the customer signs in again.
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(10)))
        scope.signInSeededCustomer(server)
        val manager = scope.getInstance(SurveysManager::class.java)
        // The !! fails the test when no campaign is offered.
        val campaign = runBlocking { manager.requestCustomerNpsSurvey() }!!
        // Two questions in this order: the score and then the open question answered below.
        assertEquals(listOf("q-nps-1", "q-nps-2"), campaign.survey.questions.map { it.id })

        val viewModel = SurveysViewModel(SavedStateHandle(), Surveys.Deps(
            Router(), SurveyCampaignPopUpMessage(campaign), PopUpMessagesHeadless.Inputs(), manager, AlertShower.Inputs(),
            ErrorDelegate(), scope.getInstance(AnalyticsService::class.java)))
        viewModel.dispatch(Surveys.Msg.OnScoreClick("9"))
        viewModel.dispatch(Surveys.Msg.SubmitOpenQuestion("Shorter waits"))
        // Up to 100 rounds of 200 ms of looper time plus 20 ms of real sleep. It stops as soon as
        // the server no longer lists the campaign.
        for (round in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if ("userCampaignId" !in npsOnServer()) break
            Thread.sleep(20)
        }

        assertTrue(npsOnServer(), "userCampaignId" !in npsOnServer())
        // The view model has signalled that its dialog should close.
        assertTrue(viewModel.runtime.state.shouldDismissDialog != null)
    }
}
