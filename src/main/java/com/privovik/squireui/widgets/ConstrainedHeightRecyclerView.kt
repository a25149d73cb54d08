/*
 * Caps a RecyclerView's measured height at maxHeight, which is read from styled attribute index 0.
 * A value of 0 or less leaves the parent's height spec untouched.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R

open class ConstrainedHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle) {

    /**
     * Maximum allowed height of view
     */
    var maxHeight = 0 // default is 0 means:  not constrained

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.ConstrainedHeightRecyclerView ).run {
            // getLayoutDimension also accepts match_parent and wrap_content, which map to negative
            // values and so leave the height unconstrained.
            getLayoutDimension( 0, maxHeight ).also { maxHeight = it }

            recycle()
        }
    }

    final override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec,
            when {
            // AT_MOST lets a short list measure smaller: with maxHeight 600px and 400px of rows,
            // the list measures 400px. This branch ignores the parent's height spec.
            maxHeight > 0 ->
                View.MeasureSpec.makeMeasureSpec(
                    maxHeight,
                    View.MeasureSpec.AT_MOST
                )
            else ->
                heightSpec
        })
    }

}
