/*
 * Computes how tall a bottom sheet root view wants to be when it wraps its content. It builds a
 * tree of height calculators that matches the view hierarchy and caps the result at the height
 * available from the measure spec. Calculators and each root's scrolling classification are cached
 * in maps keyed by weak view references, and every lookup first prunes views that were collected
 * or detached. When non-scrolling content comes close to or exceeds the available height, the code
 * logs an exception instead of throwing one.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.motion.widget.BottomSheetMotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetFrameLayout
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetLinearLayout
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.FrameLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.LinearLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.MotionLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.RealViewCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.SingleChildLayoutCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.WrapContentHeightCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.views.calculators.ZeroLayoutCalculator
import com.privovik.squireui.widgets.async.AsyncViewStub
import logging.BookingLogger
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlin.math.roundToInt

object SquireBottomSheetWrapContentCalculator {
    /**
     * Keys are matched by the view they reference, through a linear scan in findSavedData. A
     * WeakReference compares by identity, so a plain map lookup would never find a freshly built
     * key.
     */
    internal val calculatorCache = LinkedHashMap<WeakReference<View>, WrapContentHeightCalculator>()
    /**
     * The classification is computed once per view and kept until the view detaches. The only
     * replacement is the upgrade to HasScrollingContent in the reporting branch below.
     */
    internal val scrollingInfoCache = LinkedHashMap<WeakReference<View>, ScrollingInfo>()

    /**
     * height is a MeasureSpec, and only its size is used. The method returns 0 for a zero size or
     * an empty root, null when no calculator can be built, and otherwise min(wrap, max). For
     * example, wrap 2500 px with max 2000 px gives 2000.
     */
    fun measureWrapContentHeight(behaviorName: String, view: BottomSheetRootView, width: Int, height: Int, isInFreeSilence: Boolean): Int? {
        val maxHeight = View.MeasureSpec.getSize(height)
        if (maxHeight <= 0) {
            return 0
        }
        if (view.childCount == 0) {
            return 0
        }
        val wrapContentHeight = measureWrapContentHeightInternal(view, isInFreeSilence, width)
        return if (wrapContentHeight != null) {
            val scrollingInfo = scrollingInfoCache.findSavedData(view) {
                if (view.isScrollable()) {
                    ScrollingInfo.HasScrollingContent
                } else {
                    val hasScrollableChildren = view.children.any {
                        it.isScrollable()
                    }
                    if (hasScrollableChildren) {
                        ScrollingInfo.HasNoScrollingContentAndHasInput
                    } else {
                        ScrollingInfo.HasNoScrollingContentAndNoInput
                    }
                }
            }
            // Share of the available height that non-scrolling content may take before it is reported
            val maxHeightFactor = when (scrollingInfo) {
                // Scrolling content has no factor, so it is never checked or logged and is only
                // clamped.
                ScrollingInfo.HasScrollingContent -> null
                ScrollingInfo.HasNoScrollingContentAndHasInput -> 0.8f
                ScrollingInfo.HasNoScrollingContentAndNoInput -> 0.65f
            }
            if (maxHeightFactor != null) {
                // The checks below work in dp. For example, 1500 px at density 3 becomes 500 dp.
                val wrapContentHeightDp = (wrapContentHeight / view.resources.displayMetrics.density).roundToInt()
                val maxContentHeightDp = (maxHeight / view.resources.displayMetrics.density).roundToInt()
                // The checks run in order: over the maximum, then over the factor's share, then
                // the 480 dp ceiling. With a maximum of 800 dp and a factor of 0.65 (520 dp),
                // content of 500 dp passes the first two checks but is reported by the last, while
                // 400 dp gives null.
                val exception: String? = if (wrapContentHeightDp > maxContentHeightDp) {
                    val diffPixels = wrapContentHeightDp - maxContentHeightDp
                    "$behaviorName: height is bigger then maxHeight by $diffPixels px. please add any scrollable view."
                } else if (wrapContentHeightDp > maxContentHeightDp * maxHeightFactor) {
                    "$behaviorName: height ($wrapContentHeightDp px) is near maxHeight ($maxContentHeightDp px). please add any scrollable view."
                } else if (wrapContentHeightDp <= 480) {
                    null
                } else {
                    "$behaviorName: height ($wrapContentHeightDp) is bigger then the minimum supported height. please add any scrollable view."
                }
                if (exception != null) {
                    // If the root has become scrollable since it was classified, the cache is
                    // upgraded so later measurements skip these checks. Nothing is logged in this
                    // case.
                    if (view.isScrollable()) {
                        scrollingInfoCache.saveData(view, ScrollingInfo.HasScrollingContent)
                    } else {
                        val wrappedException = BottomSheetRequireScrollException(
                            behaviorName = behaviorName,
                            whyCause = exception,
                        )
                        // The exception is only logged, and measuring continues to the clamped
                        // result.
                        BookingLogger.logger.logException(wrappedException)
                    }
                }
            }
            min(wrapContentHeight, maxHeight)
        } else null
    }

    /**
     * A null result here travels unchanged out of measureWrapContentHeight.
     */
    private fun measureWrapContentHeightInternal(view: BottomSheetRootView, isInFreeSilence: Boolean, width: Int): Int? {
        val calculator = view.toCalculator()
        if (calculator == null) {
            val errorMessage = "calculator was not created for the view: ${view::class.java}"
            BookingLogger.logger.logMessage(message = errorMessage)
            return null
        }
        return calculator.calculateHeight(width, isInFreeSilence)
    }

    /**
     * Children get their calculators through this same method, so every nested view's calculator
     * is also cached and reused on later measurements.
     */
    private fun View.toCalculator(): WrapContentHeightCalculator? {
        val savedCalculator = calculatorCache.findSavedData(this)
        if (savedCalculator != null) {
            return savedCalculator
        }
        // Gone children bypass the cache and always count as zero height.
        val childCalculatorCreator: (View) -> WrapContentHeightCalculator? = {
            if (it.isGone) ZeroLayoutCalculator else it.toCalculator()
        }
        // BottomSheetMotionLayout is tested before MotionLayout, so the general MotionLayout
        // branch only sees other MotionLayouts. Views that match no listed type are measured by
        // RealViewCalculator.
        val calculator = when (this) {
            is AsyncViewStub -> {
                // No calculator is built for a stub, and because null is not cached, the next
                // measurement tries again.
                null
            }
            is FragmentContainerView -> {
                FrameLayoutCalculator(
                    view = this,
                    createNestedCalculator = childCalculatorCreator,
                )
            }
            is BottomSheetFrameLayout -> {
                FrameLayoutCalculator(
                    view = this,
                    createNestedCalculator = childCalculatorCreator,
                )
            }
            is BottomSheetLinearLayout -> {
                LinearLayoutCalculator(
                    view = this,
                    createNestedCalculator = childCalculatorCreator,
                )
            }
            is NestedScrollView -> {
                SingleChildLayoutCalculator(
                    view = this,
                    createNestedCalculator = childCalculatorCreator,
                )
            }
            is ScrollView -> {
                SingleChildLayoutCalculator(
                    view = this,
                    createNestedCalculator = childCalculatorCreator,
                )
            }
            is BottomSheetMotionLayout -> {
                MotionLayoutCalculator(this)
            }
            is MotionLayout -> {
                // This exception is not caught anywhere in the measuring path, so it reaches the
                // caller of measureWrapContentHeight.
                throw IllegalStateException("only BottomSheetMotionLayout is supported in BS")
            }
            else -> {
                RealViewCalculator(
                    view = this,
                )
            }
        }
        if (calculator != null) {
            calculatorCache.saveData(this, calculator)
        }
        return calculator
    }

}
