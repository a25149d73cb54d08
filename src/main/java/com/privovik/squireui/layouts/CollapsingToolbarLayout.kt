/*
 * Drives a MotionLayout transition from the collapse of its parent AppBarLayout, so it only works
 * as that app bar's direct child. It listens for offset changes from attach until detach and turns
 * each offset into a 0–1 progress. That progress sets both the animation state and, unless
 * disabled, the app bar's elevation.
 */
package com.privovik.squireui.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.privovik.squireui.R
import com.privovik.squireui.utils.dpToPx
import com.google.android.material.appbar.AppBarLayout
import java.util.ArrayList

class CollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr),
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Elevation at full collapse, converted from 8dp to pixels once at construction.
     */
    private val elevationPx = resources.dpToPx(8)
    var titleView : TextView? = null
    var collapsedTitleMaxWidth: Int = -1
        set(maxWidth) {
            titleView?.maxWidth = maxWidth
            field = maxWidth
        }
    var elevationHandlingEnabled: Boolean = true
        set(enabled) {
            // Turning this off zeroes the app bar, which would otherwise keep the last elevation
            // that onOffsetChanged set.
            if (!enabled) {
                (parent as? AppBarLayout)?.elevation = 0f
            }
            field = enabled
        }

    // Maps the app bar's collapse offset onto the motion progress and the app bar elevation.
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val scrollRange = appBarLayout.totalScrollRange
        // An app bar with nothing to collapse would divide by zero, so it is left unchanged.
        if (scrollRange == 0) return

        // The offset runs from 0 when expanded to -scrollRange when collapsed, so -150 with a
        // range of 300 gives 0.5.
        val progress = -verticalOffset.toFloat() / scrollRange
        setProgress(progress)

        if (elevationHandlingEnabled) {
            // At progress 0.5 this is half of elevationPx, about 4dp.
            appBarLayout.elevation = progress * elevationPx
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layout = parent as? AppBarLayout
        // The app bar skips a listener it already holds, so a reattach does not register twice.
        layout?.addOnOffsetChangedListener(this)

        // The title is looked up only here, so a collapsedTitleMaxWidth set before attach is
        // stored but not applied.
        titleView = findViewById(R.id.collapsedTitle)
    }

    override fun onDetachedFromWindow() {
        val layout = parent as? AppBarLayout
        layout?.removeOnOffsetChangedListener(this)
        super.onDetachedFromWindow()
    }
}
