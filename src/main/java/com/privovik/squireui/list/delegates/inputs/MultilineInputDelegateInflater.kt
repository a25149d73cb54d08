/*
 * Inflates the multiline input item layout for a list parent.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateInflater :
      Lambda<ComponentItemInputMultilineBinding>(2),
      Function2<LayoutInflater, ViewGroup, ComponentItemInputMultilineBinding> {
   override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ComponentItemInputMultilineBinding {
      // The false flag leaves the view detached, because the list attaches item views itself; the
      // parent only supplies layout parameters.
      return ComponentItemInputMultilineBinding.inflate(inflater, parent, false)
   }
}
