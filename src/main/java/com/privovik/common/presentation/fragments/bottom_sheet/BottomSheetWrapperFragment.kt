/*
 * Hosts a bottom sheet inside a fragment. onCreateView inflates a wrapper layout, fills its
 * header, main and footer slots from the constructor's layout ids, tints the root, then gets a
 * behavior from the subclass through createBehavior and sets it up in initBehavior. The binding
 * and behavior exist only from onCreateView until onDestroyView, which clears them. dismiss hides
 * the sheet, and when the behavior reports the hidden state the callback runs onDismissCallback,
 * which by default exits the Router. A postponed enter transition is recorded in
 * transitionPostponed and copied into the behavior when the behavior is created.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.core.view.isVisible

import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.lazySet
import com.privovik.common.presentation.databinding.FragmentBottomSheetWrapperBinding
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior as MaterialBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetFrameLayout
import com.privovik.resources.Color
import navigation.Router

/**
 * Each layout id fills one slot, and an id of 0 hides that slot instead of inflating anything into
 * it.
 */
abstract class BottomSheetWrapperFragment<State, Msg, Deps> protected constructor(
    @LayoutRes private val headerResId: Int,
    @LayoutRes private val mainResId: Int,
    @LayoutRes private val footerResId: Int
) : EffektFragment<State, Msg, Deps>() {

    /**
     * Called once per onCreateView, and the instance it returns is stored in behavior and passed
     * to initBehavior.
     */
    protected abstract fun createBehavior(): SquireBottomSheetBehavior<*>

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var wrapperBinding: FragmentBottomSheetWrapperBinding? = null
        private set
    var behavior: SquireBottomSheetBehavior<*>? = null
        private set
    /**
     * Set by postponeEnterTransition and copied into the behavior by initBehavior, so a
     * postponement requested before onCreateView still reaches the sheet.
     */
    protected var transitionPostponed = false

    open val backgroundColor: Color = Color.ThemeColor(2130969896)

    /**
     * singleOrNull gives null when the slot holds zero children, as with an id of 0, or more than
     * one child.
     */
    protected val headerView: View?
        get() = wrapperBinding?.headerLayout?.children?.singleOrNull()

    protected val footerView: View?
        get() = wrapperBinding?.footerLayout?.children?.singleOrNull()

    /** The inflated main layout, or null before onCreateView and after onDestroyView. */
    protected val contentView: View?
        get() = wrapperBinding?.mainLayout?.children?.singleOrNull()

    open val activityWindow: Window?
        get() = requireActivity().window

    /**
     * The lambda writes each new value to isHideable on the current behavior, if there is one, and
     * initBehavior copies the value again when a new behavior is created.
     */
    protected open var isDismissible: Boolean by lazySet(true) { behavior?.isHideable = it }

    /**
     * Non-null shortcut that throws if it is read before onCreateView or after onDestroyView.
     */
    protected open val behavior2: SquireBottomSheetBehavior<*>
        get() = behavior!!

    /**
     * When false, reaching the hidden state does not run onDismissCallback.
     */
    protected open var dismissOnHidden: Boolean = true

    private val inputMethodManagerLazy = lazy { requireContext().getSystemService(InputMethodManager::class.java) }

    /**
     * The isAdded check stops Router.exit from running once the fragment is no longer attached.
     */
    protected open var onDismissCallback: () -> Unit = {
        if (isAdded) {
            scope.getInstance(Router::class.java).exit()
        }
    }

    protected open fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup){
        behavior.sourceTag = javaClass.toString()

        behavior.isPostponeEnterTransition = transitionPostponed
        behavior.isHideable = isDismissible

        behavior.applyAppearance(WrapContentHeightBottomSheetAppearance())

        behavior.addBottomSheetCallback(
            object : MaterialBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // 5 is the hidden state
                    if (dismissOnHidden && newState == 5) {
                        // The callback removes itself before dismissing, so later state changes on
                        // the same behavior cannot trigger dismissal twice.
                        behavior.removeBottomSheetCallback(this)
                        onDismissCallback.invoke()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            }
        )
    }

    val insetViews: List<View>
        get() = error("please use applyInsetsToViews method")

    val bottomInsetViews: List<View>
        get() = error("please use applyInsetsToViews method")

    final override fun fragmentAnimation(): FragmentAnimation? = null

    fun dismiss() {
        // Clearing the flag first makes a later startPostponedEnterTransition a no-op for a sheet
        // that is already closing.
        transitionPostponed = false
        behavior?.hideSheet()
    }

    override fun applyInsets() {
        wrapperBinding?.root?.apply {
            applyInsetsWithConfig(InsetsConfig(bottomConfig = BottomInsetConfig.DEFAULT))
        }
    }

    /**
     * A back press closes the sheet only while it is dismissible, and otherwise it does nothing.
     */
    open val backCallback: () -> Unit = {
        if (isDismissible) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentBottomSheetWrapperBinding.inflate(inflater, container!!, false)
        wrapperBinding = newBinding

        val root = newBinding.root
        val footerLayout = newBinding.footerLayout
        val headerLayout = newBinding.headerLayout
        val mainLayout = newBinding.mainLayout

        if (headerResId == 0) {
            headerLayout.isVisible = false
        } else {
            inflater.inflate(headerResId, headerLayout, true)
        }

        if (mainResId == 0) {
            mainLayout.isVisible = false
        } else {
            inflater.inflate(mainResId, mainLayout, true)
        }

        if (footerResId == 0) {
            footerLayout.isVisible = false
        } else {
            inflater.inflate(footerResId, footerLayout, true)
        }

        // The background colour is applied as a tint on the root, so the root's own background
        // drawable keeps its shape.
        root.backgroundTintList = ColorStateList.valueOf(backgroundColor.resolve(requireContext()))

        // The behavior is created only after all three slots are inflated and the root is tinted.
        behavior = createBehavior().also {
            initBehavior(it, container)
        }

        return wrapperBinding!!.root
    }

    override fun onDestroyView() {
        wrapperBinding = null
        behavior = null
        // The flag is reset here so that a postponement from an earlier view does not carry over
        // to the next one.
        transitionPostponed = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Hides the keyboard on every start. If the view is gone, the token passed is null.
        inputMethodManagerLazy.value?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * This override only records the request and never calls the superclass, so the sheet's
     * behavior handles the postponement instead of the framework.
     */
    final override fun postponeEnterTransition() {
        transitionPostponed = true
    }

    final override fun startPostponedEnterTransition() {
        // The guard makes repeated calls harmless: only the first call after a postponement
        // resumes the behavior.
        if (transitionPostponed) {
            transitionPostponed = false
            behavior?.isPostponeEnterTransition = false
        }
    }


}
