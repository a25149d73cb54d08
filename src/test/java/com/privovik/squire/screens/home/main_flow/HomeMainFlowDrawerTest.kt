/*
 * Drives MainActivity, started from the package's launch intent, through the signed-in home with
 * Robolectric, against the server held by the class rule. Before each launch, the test signs the
 * seeded customer into the application's Toothpick root scope. Screens are found by walking the
 * whole fragment tree, and each step waits in settleOn until a condition holds. settleOn sleeps,
 * idles the main looper and draws the window each round, and returns silently after 40 rounds,
 * leaving any failure to the assertions that follow. The server outlives every test, while
 * tearDown runs closeStarted after each one.
 */
package com.privovik.squire.screens.home.main_flow

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.features.permissions.AskPermissionsFragment
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.databinding.FragmentHomeMainFlowBinding
import com.privovik.squire.databinding.MainNavigationDrawerBinding
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotificationsFragment
import com.privovik.squire.screens.webview.WebViewerFragment
import com.privovik.squireui.globalerror.SquireGlobalErrorDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import toothpick.Toothpick

/**
 * The signed-in home's drawer, as the app starts it from the launcher: each item, once the drawer
 * has closed, opens its screen through the root router, the support mail, or signs out; signed
 * out, the home's sign-in button opens the sign-in flow. Back on the profile photo's camera-permission
 * screen leaves a message that closes by itself.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMainFlowDrawerTest {

    /**
     * Kept in the companion so one server serves the whole class; backend is a getter, so each
     * read goes back to the rule's server.
     */
    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
        private val backend get() = standIn.server
    }

    @After
    fun tearDown() {
        // Runs after every test, passed or failed, as the counterpart of the started() call each
        // test makes on its activity controller.
        closeStarted()
    }

    @Test
    fun eachDrawerItemOpensItsScreenTheSupportMailOrSignsOut() {
        val application = RuntimeEnvironment.getApplication()
        // The sign-in goes into the root scope before the activity is built, so the app starts
        // signed in; the scope is kept to read AuthManager at the end.
        val scope = Toothpick.openScope(application).apply { signInSeededCustomer(backend) }
        // Built from the package's launch intent, as the launcher would start it.
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun settle(done: () -> Boolean) = settleOn(activity, done)
        // The menu button is shown only once the signed-in home has its view, and every drawer tap
        // below needs it.
        settle { home(activity)?.buttonMenu?.isShown == true }
        // Opens the drawer and waits until it is open at its start edge, then taps the item picked
        // from the drawer's binding and waits for done. It then asserts done, with the tags of
        // every fragment in the tree as the failure message, so a miss shows which screen opened
        // instead.
        fun tap(item: (MainNavigationDrawerBinding) -> View, done: () -> Boolean) {
            val home = home(activity)!!
            home.buttonMenu.performClick()
            settle { home.root.isDrawerOpen(GravityCompat.START) }
            item(home.navigationDrawer).performClick()
            settle(done)
            assertTrue(fragments(activity.supportFragmentManager).map { it.tag }.toString(), done())
        }
        val fm = activity.supportFragmentManager

        // The drawer's avatar must add a fragment tagged AccountFlowFragment somewhere in the
        // tree; it is matched by tag, not class.
        tap({ it.avatarView }) { fragments(fm).any { it.tag == "AccountFlowFragment" } }
        // Back closes the profile, and then a web page, and the app stays.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until the tag has left the whole tree, child managers included, and then requires
        // that the activity is not finishing after that back press.
        settle { fragments(fm).none { it.tag == "AccountFlowFragment" } }
        assertTrue(fragments(fm).none { it.tag == "AccountFlowFragment" } && !activity.isFinishing)
        tap({ it.subtitleText }) { fragments(fm).any { it.tag == "CardsFlowFragment" } }
        // The e-mail text must open a WebViewerFragment whose URL argument equals the terms URL
        // resource; webPages lists the URLs of all such fragments.
        tap({ it.emailText }) { webPages(fm).contains(application.getString(R.string.new_navigation_drawer_terms_url)) }
        activity.onBackPressedDispatcher.onBackPressed()
        // After back, no web viewer may remain anywhere in the tree.
        settle { webPages(fm).isEmpty() }
        assertTrue(webPages(fm).isEmpty() && !activity.isFinishing)
        tap({ it.nameText }) { webPages(fm).contains(application.getString(R.string.new_navigation_drawer_policy_url)) }
        // This item adds no fragment: it starts an ACTION_SENDTO intent, which Robolectric records
        // instead of launching. The text extra must contain "customer cus_1", and a missing extra
        // reads as empty and fails.
        tap({ it.phoneText }) {
            shadowOf(activity).peekNextStartedActivity()?.let {
                it.action == Intent.ACTION_SENDTO && "customer cus_1" in it.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
            } == true
        }
        // The title opens the appointment list, matched by its tag.
        tap({ it.titleText }) { fragments(fm).any { it.tag == "AppointmentListFragment" } }

        // The list took the home's place; back brings the home and its drawer again.
        fragments(fm).first { it.tag == "AppointmentListFragment" }.parentFragmentManager.popBackStack()
        // The home's view is looked up again, since home() binds whatever view the home fragment
        // has now.
        settle { home(activity)?.buttonMenu?.isShown == true }
        // The first button must leave the AuthManager of the same scope the customer was signed
        // into in the SignedOut state.
        tap({ it.firstButton }) { scope.getInstance(AuthManager::class.java).authState is AuthState.SignedOut }

        // Signed out, the drawer's place is taken by the sign-in button, which opens the sign-in flow.
        settle { home(activity)?.buttonSignInSignUp?.isShown == true }
        // Read through home() again, so the binding reflects the home's view after sign-out.
        home(activity)!!.buttonSignInSignUp.performClick()
        // Matched by class, not tag.
        settle { fragments(fm).any { it is AuthFlowFragment } }
        assertTrue(fragments(fm).any { it is AuthFlowFragment })
    }

    @Test
    fun theMessageAfterBackOnTheCameraPermissionScreenGoesAndTheProfileTakesTaps() {
        // Same start as the first test: root scope signed in before the activity is built from the
        // launch intent.
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).signInSeededCustomer(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun settle(done: () -> Boolean) = settleOn(activity, done)
        val fm = activity.supportFragmentManager
        // Returns the root view of the first resumed AccountDetailsFragment, or null while none is
        // resumed, so a paused copy on a back stack is never picked.
        fun profile() = fragments(fm).firstOrNull { it is AccountDetailsFragment && it.isResumed }?.requireView()
        settle { home(activity)?.buttonMenu?.isShown == true }
        home(activity)!!.buttonMenu.performClick()
        settle { home(activity)!!.root.isDrawerOpen(GravityCompat.START) }
        home(activity)!!.navigationDrawer.avatarView.performClick()
        settle { profile()?.isShown == true }
        // The profile's own avatar, not the drawer's, brings up AskPermissionsFragment, which the
        // next wait requires to be resumed.
        profile()!!.findViewById<View>(R.id.avatarView)!!.performClick()
        settle { fragments(fm).any { it is AskPermissionsFragment && it.isResumed } }
        // Back on the permission screen must leave a dialog; the latest dialog Robolectric tracked
        // must be a SquireGlobalErrorDialog that is showing.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog()
        assertTrue(message is SquireGlobalErrorDialog && message.isShowing)

        // Advances four seconds of main-looper time with no real sleep; the dialog must have
        // hidden itself within them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertFalse(message.isShowing)
        // After the dialog is gone, a tap on the profile must still reach
        // EditNotificationsFragment, resumed.
        profile()!!.findViewById<View>(R.id.changeNotifications)!!.performClick()
        settle { fragments(fm).any { it is EditNotificationsFragment && it.isResumed } }
        assertTrue(fragments(fm).any { it is EditNotificationsFragment && it.isResumed })
    }

    @Test
    fun theProfileShowsAPhoneWhoseNationalNumberStartsWithZero() {
        val application = RuntimeEnvironment.getApplication()
        // A Rome landline: its national number, 06 1234 5678, starts with 0.
        Toothpick.openScope(application).signInSeededCustomer(backend, "+390612345678", "+390612345678")
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun settle(done: () -> Boolean) = settleOn(activity, done)
        // Empty until the resumed profile has text in its phone view, so the wait ends at the
        // first value shown.
        fun phone() = fragments(activity.supportFragmentManager).firstOrNull { it is AccountDetailsFragment && it.isResumed }
            ?.view?.findViewById<TextView>(R.id.textPhone)?.text?.toString().orEmpty()
        settle { home(activity)?.buttonMenu?.isShown == true }
        home(activity)!!.buttonMenu.performClick()
        settle { home(activity)!!.root.isDrawerOpen(GravityCompat.START) }
        home(activity)!!.navigationDrawer.avatarView.performClick()
        settle { phone().isNotEmpty() }
        // The number must come back whole, with the 0 that follows the +39 country code kept.
        assertEquals("+390612345678", phone())
    }

    /**
     * Depth-first: each fragment comes before the fragments of its child manager, so searches see
     * nested flows and their screens, not only the activity's top level.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The URL arguments of every web viewer in the tree, in walk order.
     */
    private fun webPages(fm: FragmentManager) = fragments(fm).filterIsInstance<WebViewerFragment>().map { it.args.url }

    /**
     * Null until a HomeMainFlowFragment has a view; bind attaches to that existing view rather
     * than inflating a new one.
     */
    private fun home(activity: MainActivity): FragmentHomeMainFlowBinding? =
        fragments(activity.supportFragmentManager).firstOrNull { it is HomeMainFlowFragment && it.view != null }
            ?.let { FragmentHomeMainFlowBinding.bind(it.requireView()) }

    /**
     * The server answers on its own threads: the looper runs until [done]. Robolectric draws no
     * frames, so the window is drawn here: the drawer slides (and calls back) from its draw.
     */
    private fun settleOn(activity: MainActivity, done: () -> Boolean) {
        // One 320×480 bitmap is reused as the canvas for every draw, and its pixels are never
        // read.
        val frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)
        // At most 40 rounds of 100 ms real sleep and 200 ms looper time; the loop then returns
        // without failing.
        for (round in 0 until 40) {
            // The real sleep gives the server's threads time to answer before the looper runs
            // their callbacks.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            activity.window.decorView.draw(Canvas(frame))
            // done is checked after the draw, so a state reached from a drawer callback is seen in
            // the same round.
            if (done()) return
        }
    }
}
