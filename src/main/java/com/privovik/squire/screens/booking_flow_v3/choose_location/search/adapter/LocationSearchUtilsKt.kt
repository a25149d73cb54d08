/*
 * Copies styled text and adds a foreground color over each bold or italic span range, leaving the
 * source text unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

// Tints every StyleSpan range of the text with the given color.
internal fun Spanned.recolorStyleSpans(color: Int): SpannableString {
    val span = SpannableString(this)
    val spans = span.getSpans(0, span.length, StyleSpan::class.java)
    spans.forEach {
        val startIndex = span.getSpanStart(it)
        val endIndex = span.getSpanEnd(it)
        // For example, a StyleSpan over 0..3 gains a color span over 0..3, and the StyleSpan
        // itself stays.
        span.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
