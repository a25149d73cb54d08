package com.privovik.squireui.widgets.async

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the place in a layout of content that is inflated off the main thread; until the content
 * is added it has nothing to measure.
 */
open class AsyncViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
