/*
 * Maps an inflated multiline item binding to its root view, typed as SquireMultilineInput, so
 * callers get the input view directly.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.inputs.SquireMultilineInput
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateBinder :
      Lambda<SquireMultilineInput>(1),
      Function1<ComponentItemInputMultilineBinding, SquireMultilineInput> {
   override fun invoke(binding: ComponentItemInputMultilineBinding): SquireMultilineInput {
      return binding.root
   }
}
