/*
 * Builds a full-width button bar pinned to the bottom of a fragment's container and keeps its
 * title text in sync. createView inflates the layout, picks layout params by parent type, shows
 * the current title, sends clicks to action and applies bottom insets, then keeps the binding.
 * destroyView drops that binding. A new title set through the title property updates the label
 * only while a binding exists; otherwise the new value is shown on the next createView.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.lazySet
import com.privovik.common.presentation.databinding.LayoutBottomButtonBinding
import com.privovik.resources.Text

class FragmentBottomButtonDelegate(
    rootProvider: () -> View,
    fragment: Fragment,
    initialTitle: Text,
    internal val action: () -> Unit,
) : FragmentUiDelegate<FragmentBottomButtonDelegate>(fragment, rootProvider) {

    private var binding: LayoutBottomButtonBinding? = null

    private var title: Text by lazySet(initialTitle) {
        binding?.run {
            this.title.text = this@FragmentBottomButtonDelegate.title.resolve(this.title.context)
        }
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutBottomButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val params: ViewGroup.MarginLayoutParams
        // In a CoordinatorLayout the bar also gets BottomButtonBehavior, so it hides during
        // horizontal nested scrolling; a FrameLayout parent only gets bottom gravity.
        if (parent is CoordinatorLayout) {
            params = CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            params.setBehavior(BottomButtonBehavior<View>())
        } else if (parent is FrameLayout) {
            params = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM)
        } else {
            // Any other parent type is rejected, because no bottom-gravity params are built for
            // it.
            throw IllegalArgumentException("Can't attach $view to $parent")
        }
        view.root.layoutParams = params
        view.title.text = title.resolve(parent.context)
        view.title.setOnClickListener { action() }
        view.root.applyInsetsWithConfig(InsetsConfig(bottomConfig = BottomInsetConfig.DEFAULT))
        binding = view
        return view.root
    }

    override fun destroyView() {
        binding = null
    }
}
