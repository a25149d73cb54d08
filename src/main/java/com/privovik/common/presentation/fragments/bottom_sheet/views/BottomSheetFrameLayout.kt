/*
 * An open FrameLayout subclass that adds no behavior of its own, so it lays out children as a
 * plain frame.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BottomSheetFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

}
