/*
 * Returns the root view of a text label binding as the SquireInput that the shared bind code works
 * on.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import com.privovik.squireui.inputs.SquireInput

internal class TextLabelInputListItemDelegateBinding: (ComponentItemInputTextLabelBinding)->SquireInput<*>{
    override fun invoke(binding: ComponentItemInputTextLabelBinding): SquireInput<*> =
        binding.root
}
