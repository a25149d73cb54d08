package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.list.ItemChange
import jb.b_2

/**
 * Pushes the bound item's currency onto the input; the change argument is ignored.
 */
internal class MoneyInputCurrencyBinder : (b_2, ItemChange?) -> Unit by { holder, _ ->
    (holder.u as ComponentItemInputMoneyBinding).root.currency =
        (holder.u() as MoneyInputListItem).currency
}
