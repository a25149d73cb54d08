package com.privovik.common.presentation.fragments

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovik.common.LifecycleVar
import com.privovik.common.lifecycleVar
import com.privovik.resources.Color

/**
 * A plain view of [color] laid under the fragment's container, filling its parent; it starts
 * transparent and lets touches through. Dropped with the fragment's view.
 */
fun Fragment.viewOverlay(color: Color): LifecycleVar<View?> = lifecycleVar {
    val container = requireView().parent as? ViewGroup
    val parent = container?.parent as? ViewGroup
    parent?.let {
        View(requireContext()).apply {
            setBackgroundColor(color.resolve(context))
            alpha = 0f
            it.addView(this, it.indexOfChild(container), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
