/*
 * FrameLayout that wraps a MaterialButton built from the same attributes and restyles it in code
 * with a secondary background, no stroke or tint, label-medium text and a fixed height. Enabled
 * state, click listener and text are all forwarded to the inner button. The Text, resource and
 * String overloads all end in the CharSequence setter.
 */
package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.utils.applyText
import com.privovik.squireui.utils.textAppearance
import com.privovik.squireui.utils.themeColor
import com.google.android.material.button.MaterialButton

@Suppress("LeakingThis")
class SmallSecondaryButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The inner button is built from the wrapper's own attrs, so XML attributes reach it as well.
     */
    private val button: MaterialButton = MaterialButton(context, attrs).apply {
        // NO_ID stops the inner button from taking the id that the shared attrs would give it.
        id = View.NO_ID

        insetTop = resources.getDimensionPixelSize(R.dimen.inset)
        insetBottom = resources.getDimensionPixelSize(R.dimen.inset)
        strokeWidth = 0
        setBackgroundResource(R.drawable.bg_btn_secondary)
        resources.getDimensionPixelSize(R.dimen.padding_half_normal).let {
            setPadding(it, 0, it, 0)
        }
        // Cleared after the drawable is set so the Material tint does not recolour
        // bg_btn_secondary.
        backgroundTintList = null
        setTextAppearance(context.textAppearance(R.attr.textAppearanceLabelMedium))
        setTextColor(context.themeColor(R.attr.colorOnSurface))
        isAllCaps = false
    }

    init {
        // Width wraps the label, and height is fixed to the small_button dimension.
        addView(button, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.small_button)
        ))
    }

    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
        // A disabled label switches to colorOnSurfaceVariant, and an enabled one goes back to the
        // colorOnSurface set at construction.
        button.setTextColor(context.themeColor(
            if(enabled) R.attr.colorOnSurface else R.attr.colorOnSurfaceVariant)
        )
        super.setEnabled(enabled)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener goes to the inner button and not to the wrapper.
        button.setOnClickListener(listener)
    }

    /**
     * Display the given [text].
     */
    fun setText(text: Text?): Unit = setText(text?.resolve(context))

    /**
     * Set the label text.
     */
    fun setText(@StringRes resId: Int): Unit = setText(Text.ResText(resId))

    /**
     * Set the label text.
     */
    fun setText(text: String?): Unit = setText(text?.let { Text.PlainText(it) })

    /**
     * Set the [text].
     */
    fun setText(text: CharSequence?) {
        button.applyText(text)
    }
}
