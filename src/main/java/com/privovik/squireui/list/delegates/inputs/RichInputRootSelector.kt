package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.inputs.SquireInput

/**
 * Hands the binding's root view to the shared bind code as the input it configures.
 */
val RichInputRootSelector: (ComponentItemInputRichBinding) -> SquireInput<*> = { it.root }
