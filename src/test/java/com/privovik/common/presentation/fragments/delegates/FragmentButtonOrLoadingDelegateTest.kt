/*
 * Checks that fragmentButtonOrLoadingDelegate swaps a button and a loading view as its state
 * changes. The Screen fragment builds both views in onCreateView and gives them to the delegate as
 * lambdas. After each state change, the main looper advances one second so the swap finishes
 * before the checks.
 */
package com.privovik.common.presentation.fragments.delegates

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentButtonOrLoadingDelegateTest {

    class Screen : Fragment() {
        lateinit var button: View
        lateinit var loading: View

        /**
         * The lambdas delay reading the lateinit views. The delegate is created while the fragment
         * is being constructed, before onCreateView, so reading the views directly here would
         * throw.
         */
        val delegate by fragmentButtonOrLoadingDelegate(this, { loading }, { button })

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            button = View(inflater.context)
            loading = View(inflater.context)
            return FrameLayout(inflater.context).apply {
                addView(button)
                addView(loading)
            }
        }
    }

    private fun shown(screen: Screen) = listOf(screen.button.visibility, screen.loading.visibility)

    @Test
    fun showsTheLoadingViewThenTheButtonAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // A new View is VISIBLE by default, so the loading view being GONE shows the delegate
        // applied its starting state once the view was created.
        assertEquals(listOf(View.VISIBLE, View.GONE), shown(screen))

        screen.delegate.state = FragmentButtonOrLoadingDelegate.State.ShowLoading
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(View.GONE, View.VISIBLE), shown(screen))
        // An alpha of 1 shows the loading view ended fully opaque, not only that its visibility
        // flipped.
        assertEquals(1f, screen.loading.alpha)

        screen.delegate.state = FragmentButtonOrLoadingDelegate.State.ShowButton
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(View.VISIBLE, View.GONE), shown(screen))
        // scaleX back at 1 shows the button ended at its normal size.
        assertEquals(1f, screen.button.scaleX)
    }
}
