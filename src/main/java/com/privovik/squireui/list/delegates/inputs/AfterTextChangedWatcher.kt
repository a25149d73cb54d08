/*
 * Forwards each finished text edit to a callback, paired with the id of the holder's
 * CapitalizedTextInputListItem; a null callback makes it do nothing.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.text.Editable
import android.text.TextWatcher

internal class AfterTextChangedWatcher(
    private val onTextChange: ((String, String?) -> Unit)?,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // The arguments are evaluated only when the callback is non-null, and the cast then throws
        // if the bound item is another type.
        onTextChange?.invoke(
            (binding.item as CapitalizedTextInputListItem).id,
            editable?.toString()
        )
    }
}
