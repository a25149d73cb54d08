/*
 * Builds a small square loader view and adds it to the bottom-end corner of the container that
 * rootProvider returns. FragmentUiDelegate calls createView when a view lifecycle reaches
 * ON_CREATE and adds the result, then removes it on ON_DESTROY. The layout params depend on the
 * container type. FragmentContainerView, CoordinatorLayout and FrameLayout use END|BOTTOM gravity
 * with grid2 margins. ConstraintLayout uses constraints and can sit above the view that
 * bottomRightConstraintProvider returns. Bottom insets are applied only when applyInsets is set
 * and the provider returns no anchor.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.LayoutIntermediateLoaderBinding

class FragmentIntermediateLoaderDelegate(fragment: Fragment, rootProvider: () -> Any?, val applyInsets: Boolean, val bottomRightConstraintProvider: () -> Any?) : FragmentUiDelegate<FragmentIntermediateLoaderDelegate>(fragment, rootProvider) {
    /**
     * Side length in pixels used for both width and height of the loader. It is lazy so the
     * fragment's resources are read on the first createView, not at construction.
     */
    private val size: Int by lazy {
        this.fragment.resources.getDimensionPixelSize(R.dimen.grid7) }

    private val grid2: Int by lazy {
        this.fragment.resources.getDimensionPixelSize(R.dimen.grid2) }

    private val grid1: Int by lazy {
        this.fragment.resources.getDimensionPixelSize(R.dimen.grid1) }

    override fun createView(container: ViewGroup): View {
        // Inflated with no parent and not attached, so it gets no layout params here; the branches
        // below set them by hand.
        val binding = LayoutIntermediateLoaderBinding.inflate(LayoutInflater.from(container.context), null, false)
        val root: FrameLayout = binding.getRoot()
        val layoutParams: ViewGroup.MarginLayoutParams
        // FragmentContainerView extends FrameLayout, so it must be checked before the FrameLayout
        // branch or it would never get the fragment tag.
        if (container is FragmentContainerView) {
            root.setTag(R.id.tag_retry_on_error_delegate_fragment, this.fragment)
            // The loader is grid7 pixels square, with grid2 pixels of space kept to the end and
            // bottom edges and none on the other sides.
            layoutParams = FrameLayout.LayoutParams(this.size, this.size, GravityCompat.END or Gravity.BOTTOM)
            layoutParams.setMargins(0, 0, this.grid2, this.grid2)
        } else if (container is CoordinatorLayout) {
            layoutParams = CoordinatorLayout.LayoutParams(this.size, this.size)
            (layoutParams as CoordinatorLayout.LayoutParams).gravity = GravityCompat.END or Gravity.BOTTOM
            layoutParams.setMargins(0, 0, this.grid2, this.grid2)
        } else if (container is FrameLayout) {
            layoutParams = FrameLayout.LayoutParams(this.size, this.size, GravityCompat.END or Gravity.BOTTOM)
            layoutParams.setMargins(0, 0, this.grid2, this.grid2)
        } else {
            // Any container other than these four kinds fails at once with
            // IllegalArgumentException.
            if (container !is ConstraintLayout) {
                throw IllegalArgumentException("Can't attach $binding to $container")
            }
            layoutParams = ConstraintLayout.LayoutParams(this.size, this.size)
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Without an anchor the loader sits in the parent's bottom-end corner, otherwise above the anchor.
                val anchor = bottomRightConstraintProvider.invoke() as View?
                if (anchor == null) {
                    // 0 is ConstraintLayout's PARENT_ID, so the bottom and end edges are pinned to
                    // the parent.
                    this.bottomToBottom = 0
                    this.endToEnd = 0
                    layoutParams.setMargins(0, 0, this@FragmentIntermediateLoaderDelegate.grid2, this@FragmentIntermediateLoaderDelegate.grid2)
                } else {
                    // The anchor needs a real id for these constraints to resolve. The loader's
                    // bottom meets the anchor's top, its end lines up with the anchor's end, and a
                    // grid1 gap separates them.
                    this.bottomToTop = anchor.id
                    this.endToEnd = anchor.id
                    layoutParams.setMargins(0, 0, 0, this@FragmentIntermediateLoaderDelegate.grid1)
                }
            }
        }
        root.setLayoutParams(layoutParams)
        // The provider is invoked again here and is consulted for every container type, not only
        // ConstraintLayout. The inset config uses Translation for the bottom and no IME handling.
        if (this.applyInsets && this.bottomRightConstraintProvider.invoke() == null) {
            root.applyInsetsWithConfig(
                    InsetsConfig(
                            bottomConfig = BottomInsetConfig(
                                    type = PersistentInsetType.Translation,
                                    imeType = BottomInsetConfig.ImeInsetType.None,
                            ),
                    ),
            )
        }
        return root
    }

    /**
     * Nothing to release: no binding is kept, and the base class removes the view itself.
     */
    override fun destroyView() {

    }
}
