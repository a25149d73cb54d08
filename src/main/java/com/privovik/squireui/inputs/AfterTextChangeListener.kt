package com.privovik.squireui.inputs

/**
 * Told the whole text once an edit is done.
 */
interface AfterTextChangeListener {
    fun afterTextChanged(text: String)
}
