/*
 * Puts a FlowContainerFragment in a started activity and drives the Router from the flow's
 * Toothpick scope. After each command, it checks which page fragment the flow's container shows.
 * Each page carries its name both as its tag and as its "name" argument, and shown() checks that
 * the two agree.
 */
package com.privovik.common.presentation.fragments.flow

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privovik.common.R
import com.privovik.common.presentation.navigation.SquireFragmentScreen
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import navigation.BackTo
import navigation.Replace
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowContainerFragmentTest {

    class Flow : FlowContainerFragment<Unit, Unit, Unit>() {
        @Suppress("DEPRECATION")
        override val viewModel = EffektViewModel<Unit, Unit, Unit>(Upd(Unit), { _, s -> Upd(s) }, Unit)
        override fun render(state: Unit) = Unit
    }

    class Page : Fragment()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
    /**
     * Added with commitNow, so the flow's view and scope exist before any test reads flow.scope.
     */
    private val flow = Flow().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @After
    fun closeScopes() = closeStarted()

    /**
     * Both constructor arguments are the name. The factory puts its argument into the page's
     * "name" argument, which shown() matches against the tag.
     */
    private fun screen(name: String) = SquireFragmentScreen(name, name) { arg ->
        Page().apply { arguments = bundleOf("name" to arg) }
    }

    /** Runs the commands the navigator posted, then gives the fragment the flow's container shows. */
    private fun top(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        flow.childFragmentManager.executePendingTransactions()
        return flow.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    }

    private fun shown(): String {
        val fragment = top()
        // The tag and the "name" argument must agree, which shows the fragment came from the
        // factory of the screen named by its tag.
        assertEquals(fragment.tag, fragment.requireArguments().getString("name"))
        return fragment.tag!!
    }

    @Test
    fun theRouterOfTheFlowsScopeChangesItsContainer() {
        val router = flow.scope.getInstance(Router::class.java)
        // Expected stack: newRoot a gives [a]; navigateTo b and c gives [a, b, c]; Replace d gives
        // [a, b, d]; BackTo b gives [a, b]; exit gives [a].
        router.newRoot(screen("a"))
        assertEquals("a", shown())
        router.navigateTo(screen("b"))
        router.navigateTo(screen("c"))
        assertEquals("c", shown())
        router.execute(Replace(screen("d")))
        assertEquals("d", shown())
        router.execute(BackTo(screen("b")))
        assertEquals("b", shown())
        router.exit()
        assertEquals("a", shown())
        // Exiting at the root of the outermost flow is expected to finish the activity. idle()
        // lets the posted work run before the check.
        router.exit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** A nested flow that exits at its root hands the back step to the flow that holds it. */
    @Test
    fun exitAtTheRootOfANestedFlowClosesItInItsParent() {
        val router = flow.scope.getInstance(Router::class.java)
        router.newRoot(screen("a"))
        // The inner screen builds another Flow, which is shown in the outer flow's container and
        // has a scope of its own.
        router.navigateTo(SquireFragmentScreen("inner", "inner") { Flow() })
        val inner = top() as Flow
        inner.scope.getInstance(Router::class.java).exit()
        // The outer flow shows "a" again and the activity is not finishing, so the outer flow
        // handled the inner flow's exit as its own back step.
        assertEquals("a", shown())
        assertFalse(activity.isFinishing)
    }
}
