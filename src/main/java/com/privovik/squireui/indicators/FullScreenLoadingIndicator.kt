/*
 * Fills its area with a background color and places a running ProcessingIndicator in the top-end
 * corner. The child is built once in init and gets the same attrs and style attribute as this
 * layout. Its size comes from dpToPx of 80 by 4, with margins of 40 at the top and 16 at the side.
 */
package com.privovik.squireui.indicators

import androidx.core.content.ContextCompat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import com.privovik.squireui.R
import com.privovik.squireui.utils.dpToPx

class FullScreenLoadingIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // The indicator is configured and added as a child over the background.
        ProcessingIndicator(context, attrs, defStyleAttr).apply {
            val width = this@FullScreenLoadingIndicator.resources.dpToPx(80)
            val height = this@FullScreenLoadingIndicator.resources.dpToPx(4)
            val layoutParams = FrameLayout.LayoutParams(width, height)
            val topMargin = this@FullScreenLoadingIndicator.resources.dpToPx(40)
            val rigthMargin = this@FullScreenLoadingIndicator.resources.dpToPx(16)
            // The side margin is set as the right margin through setMargins, while gravity is END.
            layoutParams.setMargins(0, topMargin, rigthMargin, 0)
            layoutParams.gravity = Gravity.END
            this.layoutParams = layoutParams
            // Setting this before addView makes the child visible and starts its drawable, so it
            // animates as soon as it is shown.
            isLoading = true
            this@FullScreenLoadingIndicator.addView(this)
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.meet_more_white_background))
    }

}
