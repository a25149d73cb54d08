/*
 * An open LinearLayout subclass that always stacks its children vertically.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class BottomSheetLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        // This runs after the LinearLayout constructor has read the XML attributes, so it
        // overrides any orientation set there.
        orientation = VERTICAL
    }
}
