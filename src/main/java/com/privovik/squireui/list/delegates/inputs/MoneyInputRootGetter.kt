/*
 * Returns the binding's root view, typed as SquireMoneyInput, so it can serve as an input
 * selector.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireMoneyInput

internal class MoneyInputRootGetter : (ComponentItemInputMoneyBinding) -> SquireMoneyInput by { b ->
    b.root
}
