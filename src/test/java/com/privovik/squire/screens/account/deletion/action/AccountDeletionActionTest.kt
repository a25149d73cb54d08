package com.privovik.squire.screens.account.deletion.action

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.main.StartedApp
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Msg
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.State
import com.privovik.squire.screens.account.flow.AccountFlowFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class AccountDeletionActionTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    /**
     * A base state with placeholder texts; tests derive variants from it with withTopRightAction.
     */
    private val state = State(Text.PlainText("t"), emptyList(), Text.PlainText("p"), Text.PlainText("s"), State.TopRightAction.Close)

    @After
    fun tearDown() {
        closeStarted()
    }

    /** From the drawer's profile: deleting signs the customer out here too, and home reloads before the profile closes. */
    @Test
    fun deletingTheAccountSignsOutAndReloadsHome() {
        // Sign-in is done on the application's scope before the app starts, so the app opens
        // already signed in.
        val scope = Toothpick.openScope(RuntimeEnvironment.getApplication()).apply { signInSeededCustomer(standIn.server) }
        val app = StartedApp()
        app.tap(R.id.buttonMenu)
        // The avatar lies inside the drawer, so the next tap waits until the drawer reports it is
        // open at the start edge.
        app.settle { (app.shown(R.id.drawerLayout) as DrawerLayout).isDrawerOpen(GravityCompat.START) }
        app.tap(R.id.navDrawerAvatar)
        app.tap(R.id.deleteAccount)
        app.tap(R.id.cardAccountDeletionTypeDelete)
        app.tap(R.id.yesButton)

        // Waits for the account flow to leave before checking the sign-out and home.
        app.settle { !app.showing<AccountFlowFragment>() }
        assertTrue(scope.getInstance(AuthManager::class.java).authState is AuthState.SignedOut)
        // Home showing the sign-in button means it reloaded in its signed-out form.
        assertTrue(app.shown(R.id.buttonSignInSignUp) != null)
    }

    /** While the action runs, a second tap must not start a second deletion, nor may leaving. */
    @Test
    fun tapsWhileTheActionRunsAreIgnored() {
        val loading = state.withTopRightAction(State.TopRightAction.Loading)
        // Every message that could start a deletion or leave the screen is tried. Each one must
        // leave the Loading state unchanged and return no effects.
        for (msg in listOf(Msg.OnActionClicked, Msg.OnDeleteClicked, Msg.OnCloseClicked, Msg.OnBackClicked)) {
            val upd = AccountDeletionAction.update(msg, loading)
            assertEquals(loading, upd.state)
            assertTrue(upd.effects.isEmpty())
        }
    }
}
