/*
 * Image view that takes its default look from the theme's closeButtonStyle attribute and sets
 * nothing in code.
 */
package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.privovik.squireui.R

@Suppress("LeakingThis")
class CloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.closeButtonStyle
) : AppCompatImageView(context, attrs, defStyleAttr)
