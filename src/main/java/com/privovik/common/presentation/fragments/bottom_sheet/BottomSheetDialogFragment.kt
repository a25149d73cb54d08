/*
 * Shows the sheet content inside a SquireBottomSheetDialog rather than in the fragment's own view
 * hierarchy. onCreateView creates the dialog, puts the inflated sheet into it, shows it hidden,
 * and returns an empty FrameLayout as the fragment's view. createBehavior then returns the
 * dialog's own behavior, so it works only after onCreateView has run. The dialog lives in a
 * lifecycle-bound field that dismisses it on release. Window and view lookups are redirected to
 * the dialog first.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentContainer

import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo

import com.google.android.material.bottomsheet.BottomSheetBehavior


abstract class BottomSheetDialogFragment<State, Msg, Deps>(
    @LayoutRes headerLayoutId: Int = 0,
    @LayoutRes layoutId: Int = 0,
    @LayoutRes footerLayoutId: Int = 0,
) : BottomSheetWrapperFragment<State, Msg, Deps>(headerLayoutId, layoutId, footerLayoutId) {

    /**
     * The dialog is dismissed when the view lifecycle releases it, and only this class can replace
     * it.
     */
    var bottomSheetDialog by lifecycleVarForFragment<SquireBottomSheetDialog?>(this, true, {
        it?.dismiss()
    }) { null }
        private set

    final override val activityWindow: Window?
        get() = bottomSheetDialog?.window

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        super.initBehavior(behavior, container)

        // After the base setup, the sheet's scrim is taken from the theme color of the container's
        // context.
        behavior.setScrimInfo(
            scrimInfo = ScrimInfo.fromThemeColor(
                container.context
            )
        )
    }

    val fragmentContainer: FragmentContainer
        get() = createFragmentContainer()

    fun createFragmentContainer(): FragmentContainer {
        return object : FragmentContainer() {
            /**
             * The dialog is searched first and the fragment's placeholder view second, because the
             * real content is not under the fragment's view.
             */
            override fun onFindViewById(id: Int): View? {
                return bottomSheetDialog?.findViewById<View>(id)
                    ?: view?.findViewById(id)
            }

            override fun onHasView(): Boolean {
                // A view counts as present while either the dialog or the placeholder exists.
                return bottomSheetDialog != null || view != null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The flag limits postponing to once while it stays set. The transition resumes on the
        // container's next animation frame, and nothing is posted when container is null.
        if (!transitionPostponed) {
            transitionPostponed = true
            container?.postOnAnimation {
                startPostponedEnterTransition()
            }
        }

        bottomSheetDialog = SquireBottomSheetDialog(
            requireActivity(), backButtonCallback = backCallback,
        )
        val bottomSheetView = super.onCreateView(inflater, container, savedInstanceState)

        val dialog = bottomSheetDialog!!
        dialog.setContentView(
            bottomSheetView,
        )

        // The dialog is shown and then forced to STATE_HIDDEN, so the sheet starts out of sight
        // rather than in the dialog's default state.
        dialog.show()
        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        // The fragment's own view is an empty placeholder, while the visible content sits in the
        // dialog window.
        return FrameLayout(bottomSheetView.context)
    }

    final override fun createBehavior(): SquireBottomSheetBehavior<*> {
        // This throws if called before onCreateView has created the dialog.
        return bottomSheetDialog!!.behavior
    }

    /**
     * Passes layoutRes as the center layout, with 0 for header and footer.
     */
    constructor(layoutRes: Int) : this(0, layoutRes, 0)

}
