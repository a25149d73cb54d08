/*
 * Reports each completed text edit as the current row item's id plus the money value the view
 * currently holds. The callback is optional, and when it is null the watcher does nothing.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher
import com.privovik.common.Money
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class MoneyInputTextWatcher(
    private val onChange: ((String, Money?) -> Unit)?,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        onChange?.invoke(
            (holder.item as MoneyInputListItem).id,
            (holder.binding as ComponentItemInputMoneyBinding).root
                .inputValue
        )
    }
}
