package com.privovik.squire.screens.engage_campaign

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.engage_campaign.EngageCampaignRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.engage_campaign.data.EngageCampaignDetailsArgs
import java.time.Duration
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A campaign offer served by the backend stand-in: its code is copied, and claiming it hands its promo on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EngageCampaignDetailsTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun theOffersCodeIsCopiedAndClaimingHandsItsPromoToTheParent() {
        val scope = rootScopeOn(server)
        val context = RuntimeEnvironment.getApplication()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val outputs = mutableListOf<EngageCampaignDetails.Output>()
        val viewModel = EngageCampaignDetailsViewModel(SavedStateHandle(), EngageCampaignDetails.Deps(
            EngageCampaignDetailsArgs("cmp-1", "sms"), Router(),
            object : EngageCampaignDetails.ParentListener { override fun onOutput(output: EngageCampaignDetails.Output) { outputs += output } },
            scope.getInstance(EngageCampaignRepository::class.java), AlertShower.Inputs(), ErrorDelegate(), clipboard, context))
        // Tries up to 100 rounds, each advancing the looper 200 ms and sleeping 20 ms of real
        // time. On timeout it returns quietly and leaves the assertion that follows to fail.
        fun settle(done: () -> Boolean) {
            for (round in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                if (done()) break
                Thread.sleep(20)
            }
        }

        // Copying before the campaign has loaded would leave nothing to copy.
        settle { viewModel.runtime.state.campaign != null }
        viewModel.dispatch(EngageCampaignDetails.Msg.OnCopyPromoCodeClicked())
        settle { clipboard.primaryClip != null }
        // The first clip item holds the campaign's promo code.
        assertEquals("SAVE5", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Claim and dismiss are both sent before waiting. The list must then hold exactly one
        // OnClaimPromo, so dismissing must not add another output.
        viewModel.dispatch(EngageCampaignDetails.Msg.OnClaimNowClicked())
        viewModel.dispatch(EngageCampaignDetails.Msg.OnDismissed())
        settle { outputs.isNotEmpty() }
        assertEquals(listOf(EngageCampaignDetails.Output.OnClaimPromo("promo-2", "shop-1")), outputs)
    }
}
