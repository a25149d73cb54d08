/*
 * Gives a text the styling used on the taxes-and-fees screen.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data

import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R

/**
 * The color wrapper is outermost, so the text appearance is applied inside it.
 */
internal object TaxesAndFeesMapper {
    // Theme color attribute id and text appearance style id
    fun toColoredText(text: Text): Text.ColoredText =
        Text.ColoredText(
            Color.ThemeColor(R.attr.sqTextPrimary),
            Text.AppearanceText(
                R.style.TextAppearance_Squire_Timeslot,
                text
            )
        )
}
