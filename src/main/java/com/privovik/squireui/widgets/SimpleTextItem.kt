package com.privovik.squireui.widgets

import com.privovik.resources.Text

/**
 * One entry of a pick list: its text, whether it is the picked one, and the id it is known by.
 */
data class SimpleTextItem(
    val text: Text,
    val selected: Boolean,
    val id: String,
)
