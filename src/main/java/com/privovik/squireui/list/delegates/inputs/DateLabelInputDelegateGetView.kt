/*
 * Returns the binding's root, which is itself the SquireDateLabelInput, so callers that need the
 * input view get it without a findViewById lookup.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.inputs.SquireDateLabelInput
import kotlin.jvm.internal.Lambda

internal object DateLabelInputDelegateGetView : Lambda<SquireDateLabelInput>(1),
    Function1<ComponentItemInputDateLabelBinding, SquireDateLabelInput> {
    override fun invoke(binding: ComponentItemInputDateLabelBinding): SquireDateLabelInput {
        return binding.root
    }
}
