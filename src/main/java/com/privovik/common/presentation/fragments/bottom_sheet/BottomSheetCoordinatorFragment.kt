/*
 * Hosts a bottom sheet directly in an enclosing CoordinatorLayout instead of wrapping it in its
 * own. onCreateView requires the container to be a FrameLayout. initBehavior stores that container
 * and puts the sheet behavior on its CoordinatorLayout params. When the view lifecycle ends, the
 * stored container is released and the behavior is removed from it again.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior

/**
 * Fragment that displays a content that could be pulled from the bottom.
 *
 * The content will be put into a header, center and bottom containers.
 *
 * Its container must be a FrameLayout that is a direct child of a CoordinatorLayout.
 */
abstract class BottomSheetCoordinatorFragment<State, Msg, Deps>(
    @LayoutRes headerLayoutId: Int = 0,
    @LayoutRes layoutId: Int = 0,
    @LayoutRes footerLayoutId: Int = 0,
) : BottomSheetWrapperFragment<State, Msg, Deps>(headerLayoutId, layoutId, footerLayoutId) {

    /**
     * On release, the behavior is cleared only if the params still hold this fragment's behavior,
     * so a behavior set by someone else is kept. A null container skips cleanup entirely.
     */
    private var bottomSheetParentContainer by lifecycleVarForFragment<ViewGroup?>(this, true, release@{
        val layoutParams = (it ?: return@release).layoutParams
        if (layoutParams !is CoordinatorLayout.LayoutParams)
            error("container should be a direct child of CoordinatorLayout")

        if (layoutParams.behavior == behavior) {
            layoutParams.behavior = null
        }


    }) { null }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        // The container is kept so the release step above can find its params later.
        bottomSheetParentContainer = container

        val layoutParams = container.layoutParams
        if (layoutParams !is CoordinatorLayout.LayoutParams)
            error("container should be a direct child of CoordinatorLayout")

        layoutParams.behavior = behavior

        super.initBehavior(behavior, container)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        if (container !is FrameLayout) {
            error("container should be a FrameLayout")
        }

        // Being clickable makes the sheet consume touches, so they don't reach views beneath it in
        // the coordinator. Sound effects are off, so those absorbed taps stay silent.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            isClickable = true
            isFocusable = false
            isSoundEffectsEnabled = false
        }
    }

    override fun createBehavior(): SquireBottomSheetBehavior<*> {
        // Each call builds a new behavior from the fragment's context.
        return SquireBottomSheetBehavior<View>(requireContext())
    }

}
