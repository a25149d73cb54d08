/*
 * Returns a card binding's root view as its SquireCardInput, so the shared input handler can work
 * with it.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.inputs.SquireCardInput

internal class CardInputRootSelector : (ComponentItemInputCardBinding) -> SquireCardInput {
    override fun invoke(binding: ComponentItemInputCardBinding): SquireCardInput = binding.root
}
