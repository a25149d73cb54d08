/*
 * Wraps the collapsing-toolbar screen inside a swipe-to-refresh root. onCreateView is final: it
 * nests the inherited view in the refresh layout, themes the spinner, and blocks pulling while a
 * collapsing header is scrolled. After insets are applied, it waits one layout pass and then
 * places the spinner just below the visible part of the header.
 */
package com.privovik.common.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.privovik.common.insets.requestApplyInsetsWhenAttached
import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.FragmentSwipeRefreshBinding
import com.privovik.common.presentation.fragments.appearance.FragmentAppearance
import com.privovik.resources.Color
import com.privovik.squireui.layouts.CollapsingToolbarLayout

abstract class SwipeRefreshFragment<State, Msg, Deps>(
    @LayoutRes contentResId: Int,
    @LayoutRes headerResId: Int,
    appearance: FragmentAppearance,
) : CollapsingToolbarFragment<State, Msg, Deps>(
    contentLayoutRes = contentResId,
    headerLayoutRes = headerResId,
    appearance = appearance,
) {

    private var binding by lifecycleVarForFragment<FragmentSwipeRefreshBinding?>(this, true, {}) { null }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentSwipeRefreshBinding.inflate(inflater, container, false)

        binding.root.addView(
            super.onCreateView(inflater, binding.root, savedInstanceState)
        )

        // Returning true tells the layout that the child can still scroll up, so a pull scrolls
        // instead of refreshing; an app bar at top -40 px gives true, and one at top 0 gives
        // false.
        if (header is CollapsingToolbarLayout)
            binding.root.setOnChildScrollUpCallback { _, _ ->
                // Pulling to refresh only starts while the app bar is fully expanded
                val appBar = viewBinding?.header
                appBar == null || appBar.top < 0
            }

        binding.root.setColorSchemeColors(Color.ThemeColor(R.attr.sqPrimary).resolve(requireContext()))
        binding.root.setProgressBackgroundColorSchemeColor(
            Color.ThemeColor(R.attr.sqSurface).resolve(requireContext())
        )

        val basketResources = binding.root.context.resources
        // Shadows the header property; the non-null assertion throws when viewBinding or its
        // header is null.
        val header = viewBinding?.header!!

        binding.root.requestApplyInsetsWhenAttached { _, insets, _ ->

            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing itself first keeps each added listener to a single run.
                    v.removeOnLayoutChangeListener(this)
                    // For example, a 120 px minimum height and a 24 px offset dimension make the
                    // spinner travel from 120 to 144 px.
                    val start = header.minimumHeightForVisibleOverlappingContent
                    val end = start + basketResources.getDimensionPixelSize(
                        R.dimen.squire_swipeRefresh_spinner_offset
                    )
                    binding.root.setProgressViewOffset(true, start, end)
                }
            })

            // The insets are passed back unchanged.
            insets
        }

        this.binding = binding

        return binding.root
    }
}
