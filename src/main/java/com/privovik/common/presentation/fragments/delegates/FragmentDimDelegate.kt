/*
 * Supplies a full-size dim overlay for a fragment, inflated from view_dim. It starts fully
 * transparent and GONE, so it takes no space and gets no touches until other code shows it.
 * destroyView holds nothing to release and does nothing.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.ViewDimBinding

internal class FragmentDimDelegate(
    rootProvider: () -> View,
    fragment : Fragment,
) : FragmentUiDelegate<FragmentDimDelegate>(
    fragment = fragment,
    rootProvider = rootProvider,
) {

    companion object {}

    override fun createView(container: ViewGroup): View {
        // The container is passed only for inflation, and the view is not attached to it; the
        // layout params set below replace any from the layout.
        val binding = LayoutInflater.from(container.context).inflate(R.layout.view_dim, container, false)
            .let(ViewDimBinding::bind)
        return binding.root.apply {
            // Only CoordinatorLayout and FrameLayout containers are accepted; a ConstraintLayout
            // or any other parent throws.
            layoutParams = when (container) {
                is CoordinatorLayout -> CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                is FrameLayout -> FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER,
                )
                else -> throw IllegalArgumentException("Can't attach $binding to $container")
            }
            alpha = 0f
            visibility = View.GONE
        }
    }

    override fun destroyView() {
    }
}
