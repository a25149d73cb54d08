/*
 * Attaches listeners once per view holder. A text watcher reports the bound item's id together
 * with the edited text after each change. A click on the action calls the bound item's own handler
 * with its current input value.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher
import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

fun RichInputSetup(
    onTextChanged: (String, String?) -> Unit,
): (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit = { holder ->
    val binding = holder.binding as ComponentItemInputRichBinding
    binding.root.input.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // `holder.item` is read when the event fires, so after the holder is rebound the
            // callback reports the id of the item now bound, not the one bound at setup.
            val id = (holder.item as RichInputListItem).id
            val txt = s?.toString()
            onTextChanged(id, txt)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    binding.root.setOnActionClickListener {
        val item = holder.item as RichInputListItem
        item.onActionClick(item.inputValue)
    }
}
