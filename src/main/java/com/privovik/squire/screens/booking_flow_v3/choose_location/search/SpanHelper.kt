package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import android.graphics.Color
import android.text.SpannableString
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.recolorStyleSpans
import javax.inject.Inject

/**
 * Helper to change the text color of text that has been marked with HTML markup:
 * the color of each highlight will be changed to the one you set in here
 */
class SpanHelper @Inject constructor() {
    /**
     * Black is used until LocationSearchMapper sets the theme color; helpers made elsewhere keep
     * black.
     */
    var color: Int = Color.BLACK

    companion object {
        fun fromHtmlWithColor(helper: SpanHelper, text: String): SpannableString {
            val spanColor = helper.color
            // Legacy mode parses the markup; only the style spans it produces are recolored, and
            // plain text stays unchanged.
            val html = HtmlCompat.fromHtml(text, FROM_HTML_MODE_LEGACY)
            return html.recolorStyleSpans(spanColor)
        }
    }
}
