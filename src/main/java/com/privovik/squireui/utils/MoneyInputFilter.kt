package com.privovik.squireui.utils

import android.text.InputFilter
import android.text.Spanned
import java.text.DecimalFormatSymbols

/**
 * Lets a money field hold digits with at most one decimal separator (the locale's, or '.') and at
 * most two digits after it; an edit that breaks this is dropped.
 */
class MoneyInputFilter : InputFilter {

    private val separator = DecimalFormatSymbols.getInstance().decimalSeparator

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        val parts = result.split(separator, '.')
        val valid = result.all { it.isDigit() || it == separator || it == '.' } &&
                parts.size <= 2 && (parts.size < 2 || parts[1].length <= 2)
        return if (valid) null else ""
    }
}
