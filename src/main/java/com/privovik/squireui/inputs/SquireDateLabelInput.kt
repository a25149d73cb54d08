/*
 * Label-style input that holds a TemporalAccessor and shows it as text, formatted with the string
 * resource in patternRes when one is set.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.privovik.squireui.R
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale

class SquireDateLabelInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.squireDateLabelInputStyle
) : SquireLabelInput<TemporalAccessor>(context, attrs, defStyleAttr) {

    private var dateValue: TemporalAccessor? = null

    /**
     * -1 means no pattern; set it before assigning a value, because the label is formatted only
     * when a value is set.
     */
    @get:StringRes
    var patternRes: Int = -1

    override val inputValue: TemporalAccessor?
        get() = dateValue

    /**
     * A null value leaves the label empty. The pattern uses the default locale, and format throws
     * if the value lacks a field the pattern needs, in which case dateValue keeps its old value.
     */
    override fun setInputValueInternal(value: TemporalAccessor?) {
        if (patternRes == -1) {
            binding.inputLabel.text = value?.toString()
        } else {
            val string = context.resources.getString(patternRes)
            binding.inputLabel.text = value?.let {
                DateTimeFormatter
                    .ofPattern(string, Locale.getDefault())
                    .format(it)
            }
        }
        dateValue = value
    }
}
