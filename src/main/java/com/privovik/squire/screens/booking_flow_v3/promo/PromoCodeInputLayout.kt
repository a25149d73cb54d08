package com.privovik.squire.screens.booking_flow_v3.promo

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

/**
 * The code field of the promo sheet: one line of text that can be locked while a code is applied.
 */
class PromoCodeInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val editText: EditText = EditText(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    /** A locked field keeps its text and takes no focus. */
    var isLocked: Boolean = false
        set(value) {
            field = value
            editText.isFocusable = !value
            editText.isFocusableInTouchMode = !value
        }

    /** The field takes the focus when the sheet shows, unless it is locked. */
    val shouldRequestFocusOnSheetShown: Boolean get() = !isLocked

    init {
        editText.isSingleLine = true
    }

    fun getText(): String = editText.text.toString()

    /** Calls listener after each change of the text. */
    fun add(listener: (String) -> Unit) {
        editText.doAfterTextChanged { listener(it.toString()) }
    }

    /** The field has no accept button of its own: the sheet's apply button sends the code. */
    fun setShowAcceptButton(show: Boolean) = Unit

    fun setInputEnabled(isEnabled: Boolean) {
        editText.isEnabled = isEnabled
    }
}
