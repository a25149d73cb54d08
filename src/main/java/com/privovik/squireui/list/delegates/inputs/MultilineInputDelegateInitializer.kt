/*
 * Holder setup step that registers a text-change listener on the multiline input view.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateInitializer : Lambda<Unit>(0), Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
   /**
    * This runs once per created holder, so the one listener stays attached across rebinds and
    * reads whichever item is bound when the text changes.
    */
   override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
      (holder.binding as ComponentItemInputMultilineBinding).root.addOnTextChangedListener(MultilineInputDelegateInputWatcher(holder))
   }
}
