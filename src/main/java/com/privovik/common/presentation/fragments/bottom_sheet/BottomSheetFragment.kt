/*
 * Hosts the bottom sheet inside its own inflated CoordinatorLayout, so the parent container's type
 * does not matter. onCreateView postpones the enter transition once, inflates
 * FragmentBottomSheetBinding, adds the base sheet view to its bottomSheetContainer, and returns
 * the binding root. initBehavior then sets the behavior on that container's CoordinatorLayout
 * params. The binding is held in a lifecycle-bound field whose release clears the behavior again.
 * The class registers as a NestedFragmentsHost but maps no nested fragments.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.databinding.FragmentBottomSheetBinding
import com.privovik.common.presentation.fragments.NestedFragmentsHost
import com.privovik.common.presentation.fragments.attachToFragment
import androidx.fragment.app.Fragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior


/**
 * Fragment that displays a content that could be pulled from the bottom.
 *
 * The content will be put into a header, center and bottom containers.
 *
 * It wraps the content in its own CoordinatorLayout.
 */
abstract class BottomSheetFragment<State, Msg, Deps>(
    @LayoutRes headerLayoutId: Int = 0,
    @LayoutRes layoutId: Int = 0,
    @LayoutRes footerLayoutId: Int = 0,
) : BottomSheetWrapperFragment<State, Msg, Deps>(headerLayoutId, layoutId, footerLayoutId),
    NestedFragmentsHost {

    init {
        attachToFragment(this)
    }

    /**
     * The map is empty, so no child fragment is tied to a container here.
     */
    final override fun getNestedFragments() = mapOf<Class<out Fragment>, ViewGroup>()

    /**
     * On release, the behavior is detached from the sheet container. The cast relies on the layout
     * placing that container directly in a CoordinatorLayout.
     */
    private var sheetBinding by lifecycleVarForFragment<FragmentBottomSheetBinding?>(this, true, { it?.let {
        (it.bottomSheetContainer.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
    } }) { null }

    /*
     * Attaches the behavior to the sheet container
     * that lives inside this fragment's own CoordinatorLayout.
     */
    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        // This requires onCreateView to have set sheetBinding first, or the !! below throws.
        super.initBehavior(behavior, container)

        (sheetBinding!!.bottomSheetContainer.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    }

    final override fun createBehavior(): SquireBottomSheetBehavior<*> {
        // Each call builds a new behavior from the fragment's context.
        return SquireBottomSheetBehavior<View>(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Postponing happens at most once while the flag stays set. The transition resumes on the
        // container's next animation frame, and nothing is posted for a null container.
        if (!transitionPostponed) {
            transitionPostponed = true
            container?.postOnAnimation {
                startPostponedEnterTransition()
            }
        }

        val bottomSheetBinding = FragmentBottomSheetBinding.inflate(layoutInflater, container, false)
        sheetBinding = bottomSheetBinding

        // The content is inflated against bottomSheetContainer and then added to it, so it sits in
        // the view that initBehavior later drives.
        bottomSheetBinding.bottomSheetContainer.addView(
            super.onCreateView(inflater, bottomSheetBinding.bottomSheetContainer, savedInstanceState)
        )

        return bottomSheetBinding.root
    }

    /**
     * Passes layoutRes as the center layout, with 0 for header and footer.
     */
    constructor(layoutRes: Int) : this(0, layoutRes, 0)

}
