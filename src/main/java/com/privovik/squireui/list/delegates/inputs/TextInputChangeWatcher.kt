/*
 * Reports an input's final text through an optional callback, keyed by the bound row's id. Only
 * the after-change hook does any work.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.text.Editable
import android.text.TextWatcher

internal class TextInputChangeWatcher(
    private val onChanged: ((String, String?) -> Unit)?,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // The item is read at call time, so the id follows whichever row the reused holder
        // currently shows.
        val id = (holder.item as TextInputListItem).id
        val value = editable?.toString()

        onChanged?.invoke(id, value)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no op
    }
}
