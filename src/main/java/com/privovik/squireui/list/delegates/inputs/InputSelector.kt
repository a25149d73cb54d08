/*
 * Picks the text input out of a binding. The binding must be a ComponentItemInputTextBinding,
 * whose root is the input, or the cast throws.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.inputs.SquireTextInput

internal object InputSelector: (ViewBinding) -> SquireTextInput {

    override fun invoke(binding: ViewBinding): SquireTextInput {
        return (binding as ComponentItemInputTextBinding).root
    }
}
