/*
 * Holds the fixed, themed texts for the unlock code screen, each pairing a string resource with a
 * theme color attribute for later resolution.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R

val codeTitleText = Text.ColoredText(
    color = Color.ThemeColor(R.attr.sqTextBody),
    text = Text.ResText(R.string.barber_unlock_code_header)
)

val codeSubtitleText = Text.ColoredText(
    color = Color.ThemeColor(R.attr.sqTextBody),
    text = Text.ResText(R.string.barber_unlock_code_subheader)
)

/**
 * Only this text uses the error color attribute. The other three share the body color.
 */
val incorrectCodeText = Text.ColoredText(
    color = Color.ThemeColor(R.attr.sqTextError),
    text = Text.ResText(R.string.barber_unlock_code_incorrect)
)

val unlockButtonText = Text.ColoredText(
    color = Color.ThemeColor(R.attr.sqTextBody),
    text = Text.ResText(R.string.barber_unlock_code_button_unlock)
)
