/*
 * Keeps the alerts fragment's view on the topmost surface. That is the activity's alerts container
 * when no bottom sheet is open, and otherwise the bottom sheet resumed most recently. attach()
 * adds the fragment if needed and registers the lifecycle callback. The callback tracks open
 * sheets and re-parents the alert view whenever that view is created or a sheet resumes or pauses.
 */
package com.privovik.squire.android.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.privovik.alerts.AlertShowerFragment
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetDialogFragment
import com.privovik.common.utils.removeFromParent
import com.privovik.squire.R

class AlertShowerHelper( val mainActivity: MainActivity, val alertsContainer: ViewGroup ) {

    /**
     * Adds the alerts' fragment to the activity (once) and keeps its view above the topmost open
     * bottom sheet.
     */
    fun attach() {
        val fragmentManager = mainActivity.supportFragmentManager
        // Reuses a fragment already restored under the tag, so recreating the activity adds no
        // second alerts fragment, and commitNow adds it before the callback is registered.
        val fragment = fragmentManager.findFragmentByTag(ALERTS_TAG) as? AlertShowerFragment
            ?: AlertShowerFragment().also { fragmentManager.beginTransaction().add(it, ALERTS_TAG).commitNow() }
        // Registered recursively, so sheets hosted by child fragment managers are tracked too.
        fragmentManager.registerFragmentLifecycleCallbacks(AlertShowerFragmentLifecycleCallback(fragment, alertsContainer), true)
    }

    private companion object {
        const val ALERTS_TAG = "alerts"
    }

    class AlertShowerFragmentLifecycleCallback(private val alertShowerFragment: AlertShowerFragment, private val alertsContainer: ViewGroup) : FragmentManager.FragmentLifecycleCallbacks() {
        private var alertView: View? = null
        /**
         * Kept in resume order, and the last entry is the sheet that receives the alert view.
         */
        private val openSheets = mutableListOf<BottomSheetDialogFragment<*, *, *>>()

        private fun attachAlertView() {
            // Does nothing until the alert view exists. Sheets resumed before that are still
            // recorded and are used once the view is created.
            val localAlertView = alertView ?: return
            localAlertView.removeFromParent()

            val visibleSheet = openSheets.lastOrNull()
            if (visibleSheet == null) {
                alertsContainer.addView(localAlertView)
            } else {
                val fragmentContainer = visibleSheet.createFragmentContainer()
                val frameLayout = fragmentContainer.onFindViewById(R.id.bottom_sheet_frame) as FrameLayout
                var container = frameLayout.findViewById<FragmentContainerView>(R.id.fragment_container_view)
                // The container is created once per sheet frame and reused afterwards.
                // clipChildren is off so the alert view may draw outside the container's bounds.
                if (container == null) {
                    container = FragmentContainerView(frameLayout.context)

                    container.clipChildren = false
                    frameLayout.addView(container, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                }

                container.addView(localAlertView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
        }

        override fun onFragmentViewCreated( fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle? ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)

            if ( f is AlertShowerFragment ) {
                alertView = alertShowerFragment.view
                attachAlertView()
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)

            if ( f is BottomSheetDialogFragment<*, *, *> ) {
                openSheets.add(f)
                attachAlertView()
            }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)

            if ( f is BottomSheetDialogFragment<*, *, *> ) {
                // Example: if sheet A and then sheet B resume, the view goes into B. When B pauses
                // it moves back to A, and when A pauses it returns to alertsContainer.
                openSheets.remove(f)
                attachAlertView()
            }
        }

        override fun onFragmentViewDestroyed( fm: FragmentManager, f: Fragment ) {
            super.onFragmentViewDestroyed(fm, f)

            if ( f is AlertShowerFragment ) {
                // Detaching here keeps the destroyed fragment's view out of any container, and a
                // later view creation attaches the new view.
                alertView?.removeFromParent()
                alertView = null
            }
        }
    }

}
