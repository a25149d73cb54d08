package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import jb.b_2
import z4.a_2

/**
 * Runs the caller's setup first, then registers the payload binder and the detach action on the
 * holder.
 */
class MoneyInputDelegateSetup(
    private val setup: (b_2) -> Unit,
    private val onChange: (b_2, ItemChange?) -> Unit,
    private val inputSelector: (a_2) -> SquireInput,
    private val onDetach: (b_2) -> Unit,
) : (b_2) -> Unit {

    override fun invoke(holder: b_2) {
        setup(holder)
        holder.t(MoneyInputPayloadBinder(onChange, holder, inputSelector))
        holder.x(HolderAction(onDetach, holder))
    }
}
