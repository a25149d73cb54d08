/*
 * Sets the top-corner radii of a sheet view's GradientDrawable background in response to
 * appearance callbacks from the sheet behavior. A selected appearance applies its own corner type
 * directly, while a transition between two appearances picks one type from both and from the
 * progress. applyCornerRadii is the only method that touches the view: it reads the view through
 * viewRef on each call and records the applied type in lastCornersType, which later transitions
 * use in place of Unknown types.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.R
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance

class RoundedCornersLogic(
    val viewRef: () -> View?
) : SquireBottomSheetBehavior.AppearanceCallback {

    /**
     * Last type passed to applyCornerRadii while a view existed; it may itself be Unknown, and it
     * stays null until the first application.
     */
    private var lastCornersType: RoundedCornersType? = null

    /**
     * Allow to apply corners in between floating states according to progress
     */
    override fun onAppearanceTransition(
        fromAppearance: BottomSheetAppearance,
        toAppearance: BottomSheetAppearance,
        progress: Float
    ) {
        // Declared as var because Unknown may be swapped for lastCornersType below.
        var prevHierarchyCorner = fromAppearance.cornersType
        var nextHierarchyCorner = toAppearance.cornersType

        if (prevHierarchyCorner != nextHierarchyCorner) {
            // An unknown type falls back to the last applied one, if there is one
            if (prevHierarchyCorner is RoundedCornersType.Unknown) {
                lastCornersType?.let { prevHierarchyCorner = it }
            }
            if (nextHierarchyCorner is RoundedCornersType.Unknown) {
                lastCornersType?.let { nextHierarchyCorner = it }
            }

            // Switches at the halfway point, e.g. progress 0.4 keeps the previous type and 0.6
            // takes the next; only the branches that apply finalCornersType depend on progress.
            val finalCornersType = if (progress > .5f) nextHierarchyCorner else prevHierarchyCorner

            when (prevHierarchyCorner) {
                is RoundedCornersType.AlwaysRounded -> {
                    // From AlwaysRounded, an AutoRounded target applies at once, while Never or
                    // Unknown keeps the previous rounded corners for the whole transition.
                    when (nextHierarchyCorner) {
                        is RoundedCornersType.AlwaysRounded -> { applyCornerRadii(finalCornersType) }
                        is RoundedCornersType.AutoRounded -> { applyCornerRadii(nextHierarchyCorner) }
                        is RoundedCornersType.Never,
                        is RoundedCornersType.Unknown -> { applyCornerRadii(prevHierarchyCorner) }
                    }
                }
                is RoundedCornersType.AutoRounded -> {
                    // From AutoRounded, any other target kind keeps the previous corners until the
                    // transition ends.
                    when (nextHierarchyCorner) {
                        is RoundedCornersType.AlwaysRounded,
                        is RoundedCornersType.Never,
                        is RoundedCornersType.Unknown -> { applyCornerRadii(prevHierarchyCorner) }
                        is RoundedCornersType.AutoRounded -> { applyCornerRadii(finalCornersType) }
                    }
                }
                is RoundedCornersType.Never -> {
                    // From Never, any rounded target applies at once, and only an Unknown target
                    // keeps square corners.
                    when (nextHierarchyCorner) {
                        is RoundedCornersType.AlwaysRounded,
                        is RoundedCornersType.AutoRounded -> { applyCornerRadii(nextHierarchyCorner) }
                        is RoundedCornersType.Never -> { applyCornerRadii(finalCornersType) }
                        is RoundedCornersType.Unknown -> { applyCornerRadii(prevHierarchyCorner) }
                    }
                }
                is RoundedCornersType.Unknown -> {
                    // Reached only when no type was applied yet, since otherwise Unknown was
                    // replaced above; the next type always wins.
                    when (nextHierarchyCorner) {
                        is RoundedCornersType.AlwaysRounded,
                        is RoundedCornersType.AutoRounded,
                        is RoundedCornersType.Never,
                        is RoundedCornersType.Unknown -> { applyCornerRadii(nextHierarchyCorner) }
                    }
                }
            }
        } else {
            // Equal types are applied as they are, whatever the progress.
            applyCornerRadii(prevHierarchyCorner)
        }
    }

    override fun onAppearanceSelected(
        appearance: BottomSheetAppearance,
        currentlyExpanded: Boolean
    ) {
        applyCornerRadii(appearance.cornersType)
    }

    /**
     * Returns early without touching lastCornersType when the view is gone, so a missing view
     * leaves the remembered type unchanged.
     */
    private fun applyCornerRadii(cornersType: RoundedCornersType) {
        val view = viewRef()
        if (view == null) return

        lastCornersType = cornersType

        // Reuses a GradientDrawable background when the view already has one; otherwise it loads
        // the sheet background resource and installs it first.
        val shapeDrawable = (view.background as? GradientDrawable) ?: (AppCompatResources.getDrawable(view.context, R.drawable.common_rounded_bottom_sheet_background) as GradientDrawable).also {
            view.background = it
        }


        val corners = when (cornersType) {
            is RoundedCornersType.AlwaysRounded -> {
                val cornerRadius = view.context.resources.getDimensionPixelSize(cornersType.sizeResId).toFloat()

                // GradientDrawable takes four x/y radius pairs starting top-left and going
                // clockwise, so indices 0 to 3 round only the top-left and top-right corners.
                FloatArray(8) { i -> if (i in 0 until 4) cornerRadius else 0f }
            }
            RoundedCornersType.Never -> zeroRadii
            // Unknown yields null, which is passed on to setCornerRadii unchanged.
            RoundedCornersType.Unknown -> null
            is RoundedCornersType.AutoRounded -> {
                (view.parent as? View)?.let { parentContainer ->

                    val _extraVerticalSpace = parentContainer.top

                    // Null here, or a parent that is not a View, makes the AutoRounded result
                    // null.
                    val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
                        ?.getInsets(WindowInsetsCompat.Type.systemBars())

                    // Rounded unless the parent's top lies at the system bars' top inset
                    val hasVisibleStatusBar = rootWindowInsets?.let {
                        // E.g. a parent top of 0 under a 72 px system-bar inset rounds the
                        // corners, while a parent top of exactly 72 gives square corners.
                        _extraVerticalSpace != it.top
                    } ?: return@let null
                    if (hasVisibleStatusBar) {
                        val cornerRadius = view.context.resources.getDimensionPixelSize(cornersType.sizeResId).toFloat()

                        FloatArray(8) { i -> if (i in 0 until 4) cornerRadius else 0f }
                    } else {
                        zeroRadii
                    }
                }
            }
        }

        shapeDrawable.setCornerRadii(corners)
    }

    companion object {
        /**
         * One shared all-zero array used for every square-corner case.
         */
        val zeroRadii = FloatArray(8) { 0f }
    }
}
