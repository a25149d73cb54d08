/*
 * Adds a minimal BottomSheetFragment to a started activity and drives its behavior from coming up,
 * to expanded, to dismissed. It checks the sheet's state, the chosen appearance, the peek height,
 * touch blocking and the dismiss callback. settle() advances the main looper by two seconds after
 * each step, so posted work and animations finish before the assertions. closeStarted after each
 * test pairs with the started() used to build the activity.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.addAppearanceCallback
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetFragmentTest {

    class Sheet : BottomSheetFragment<Unit, Unit, Unit>(R.layout.layout_bottom_button) {
        /**
         * The view model just keeps its Unit state, since the test needs no state changes.
         */
        @Suppress("DEPRECATION")
        override val viewModel = EffektViewModel<Unit, Unit, Unit>(Upd(Unit), { _, s -> Upd(s) }, Unit)
        override fun render(state: Unit) = Unit

        /**
         * Counts runs of onDismissCallback. It must stay 0 while the sheet is expanded and become
         * 1 after dismiss.
         */
        var dismissed = 0
        val selected = mutableListOf<BottomSheetAppearance>()

        init {
            onDismissCallback = { dismissed++ }
        }

        /**
         * super.initBehavior runs first, so the base setup is in place before the test adds its
         * appearance listener and scrim.
         */
        override fun initBehavior(behavior: com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior<*>, container: android.view.ViewGroup) {
            super.initBehavior(behavior, container)
            // Records each appearance the behavior reports. The test expects exactly one, a
            // WrapContentHeightBottomSheetAppearance.
            behavior.addAppearanceCallback(onAppearanceChanged = { appearance, _ -> selected += appearance })
            behavior.setScrimInfo(ScrimInfo.fromThemeColor(container.context))
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()

    @After
    fun closeScopes() = closeStarted()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun theSheetComesUpExpandsAndIsDismissedWhenHidden() {
        val sheet = Sheet()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        settle()
        // Read after settling; the !! fails the test if the fragment has not set a behavior by
        // then.
        val behavior = sheet.behavior!!

        // The postponed enter ends on the next frame: the sheet rests at its wrap-content height.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertEquals(listOf<BottomSheetAppearance>(WrapContentHeightBottomSheetAppearance()), sheet.selected)
        val sheetView = sheet.requireView().findViewById<android.view.View>(R.id.bottom_sheet_container)!!
        assertTrue(sheetView.height > 0)
        // The peek height equals the sheet's measured height, so "collapsed" here means the sheet
        // is fully shown at its wrap-content size.
        assertEquals(sheetView.height, behavior.peekHeight)
        @Suppress("UNCHECKED_CAST")
        val viewBehavior = behavior as com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior<android.view.View>
        // The cast fixes the view type so blocksInteractionBelow can be called with the sheet's
        // container view and the fragment's root CoordinatorLayout.
        assertTrue(viewBehavior.blocksInteractionBelow(sheet.requireView() as androidx.coordinatorlayout.widget.CoordinatorLayout, sheetView))

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        // Expanding the sheet must not count as a dismissal.
        assertEquals(0, sheet.dismissed)

        sheet.dismiss()
        settle()
        // dismiss() is expected to hide the sheet through the behavior, and the callback runs
        // exactly once.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
        assertEquals(1, sheet.dismissed)
    }
}
