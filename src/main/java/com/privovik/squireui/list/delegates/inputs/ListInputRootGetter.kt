/*
 * Gets the SquireListInput from a list-input row binding; the binding's root view is itself that
 * input, so no child lookup is needed.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.privovik.squireui.inputs.SquireListInput
import kotlin.jvm.internal.Lambda

private object ListInputRootGetter :
    Lambda<SquireListInput>(1), (ComponentItemInputListBinding) -> SquireListInput {
    override fun invoke(binding: ComponentItemInputListBinding): SquireListInput = binding.root
}
