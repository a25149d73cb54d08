/*
 * Runs an action each time a fragment attaches, chosen by kind: 0 and 1 start the postponed enter
 * transition on the auth or booking flow fragment, and any other kind treats target as a
 * ChildFragmentTracker. Target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package com.privovik.squire.screens.auth_flow.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import navigation.ChildFragmentTracker

class FlowFragmentCallback(
    private val target: Any,
    private val kind: Int
) : FragmentOnAttachListener {
    override fun onAttachFragment(fm: FragmentManager, f: Fragment) {
        when (kind) {
            0 -> with(target as AuthFlowFragment) { startPostponedEnterTransition() }
            1 -> with(target as BookingFlowFragment) { startPostponedEnterTransition() }
            else -> with((target as ChildFragmentTracker)) {
                // A tag still waiting for its fragment gets the observer once that fragment attaches
                if (pendingTags.remove(f.tag)) {
                    f.lifecycle.addObserver(observer)
                }
                // The attached fragment's tag leaves tags whether or not it was still pending.
                tags.remove(f.tag)
            }
        }
    }
}
