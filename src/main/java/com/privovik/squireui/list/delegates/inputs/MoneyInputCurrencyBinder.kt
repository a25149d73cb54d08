/*
 * Copies the bound item's currency onto the money input view. The change argument is ignored, so
 * full and partial binds behave the same.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class MoneyInputCurrencyBinder : (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit by { holder, _ ->
    (holder.binding as ComponentItemInputMoneyBinding).root.currency =
        (holder.item as MoneyInputListItem).currency
}
