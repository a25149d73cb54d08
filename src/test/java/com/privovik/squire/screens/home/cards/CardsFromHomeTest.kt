package com.privovik.squire.screens.home.cards

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.privovik.squire.R
import com.privovik.squire.android.main.StartedApp
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

/** The saved cards, opened from the signed-in home's drawer as the app starts it from the launcher. */
@RunWith(RobolectricTestRunner::class)
class CardsFromHomeTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun aCardTheVaultRefusesIsToldAndItsEntryStaysOpen() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).signInSeededCustomer(standIn.server)
        val app = StartedApp()
        app.tap(R.id.buttonMenu)
        app.settle { (app.shown(R.id.drawerLayout) as DrawerLayout).isDrawerOpen(GravityCompat.START) }
        app.tap(application.getString(R.string.home_drawer_credit_cards))
        app.tap(application.getString(R.string.cards_list_add_new_card))

        // A number that fails the vault's check digit, with a plausible expiry and CVC.
        app.type(R.id.cardInput, "4242424242424241")
        app.type(R.id.cardInput, "12/29", 1)
        app.type(R.id.cardInput, "123", 2)
        app.tap(application.getString(R.string.save_card))
        app.settle { app.showsText("The card number is not valid") }
        assertTrue(app.showing<CardEntryFragment>())
    }
}
