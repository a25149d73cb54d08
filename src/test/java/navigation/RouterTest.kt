/*
 * Checks that Router commands drive a FragmentNavigator placing fragments into one FrameLayout
 * container of a Robolectric activity, and that commands sent before a navigator is attached wait
 * for it. Each screen makes a Page fragment whose argument repeats the screen's name, so shown()
 * can confirm that the fragment's tag and argument agree. executePendingTransactions runs before
 * each read so that pending commits are applied first.
 */
package navigation

import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privovik.common.presentation.fragments.flow.SquireNavigatorDelegate
import com.privovik.common.presentation.navigation.SquireFragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    class Page : Fragment()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setContentView(FrameLayout(this).apply { id = CONTAINER }) }
    private val router = Cicerone.create().also {
        it.getNavigatorHolder().setNavigator(FragmentNavigator(activity, CONTAINER))
    }.router

    private fun screen(name: String) = SquireFragmentScreen(name, name) { arg ->
        Page().apply { arguments = bundleOf("name" to arg) }
    }

    /** The tag and the argument of the fragment the container shows. */
    private fun shown(): String {
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentById(CONTAINER)!!
        assertEquals(fragment.tag, fragment.requireArguments().getString("name"))
        return fragment.tag!!
    }

    @Test
    fun commandsChangeTheContainersFragments() {
        router.newRoot(screen("a"))
        assertEquals("a", shown())
        router.navigateTo(screen("b"))
        router.navigateTo(screen("c"))
        assertEquals("c", shown())
        router.execute(Replace(screen("d")))
        assertEquals("d", shown())
        // The stack is now a, b, d, since Replace swapped c for d; BackTo b drops d and shows b.
        router.execute(BackTo(screen("b")))
        assertEquals("b", shown())
        // From b, one exit returns to the root a, which holds no back-stack entry, and exiting at
        // the root finishes the activity.
        router.exit()
        assertEquals("a", shown())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        router.exit()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun commandsWaitUntilTheDelegateAttachesItsNavigatorOnResume() {
        // The activity is only created, not started, so the delegate observing its lifecycle has
        // not yet attached the navigator.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val host = controller.get().apply { setContentView(FrameLayout(this).apply { id = CONTAINER }) }
        val cicerone = Cicerone.create()
        SquireNavigatorDelegate(host.lifecycle, { cicerone.getNavigatorHolder() }, FragmentNavigator(host, CONTAINER), Module())
        cicerone.router.navigateTo(screen("a"))
        // The command is held, so the container is still empty; resuming attaches the navigator
        // and the held command then runs.
        assertNull(host.supportFragmentManager.findFragmentById(CONTAINER))
        controller.start().resume()
        host.supportFragmentManager.executePendingTransactions()
        assertEquals("a", host.supportFragmentManager.findFragmentById(CONTAINER)!!.tag)
    }

    private companion object {
        /**
         * A fixed id for the container view; both activities use it and both navigators target it.
         */
        const val CONTAINER = 0x7f0f0001
    }
}
