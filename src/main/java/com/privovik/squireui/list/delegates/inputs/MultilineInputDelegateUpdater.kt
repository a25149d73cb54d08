package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.list.ItemChange
import jb.b_2
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateUpdater : Lambda<Unit>(2), Function2<b_2<*>, ItemChange?, Unit> {
   override fun invoke(holder: b_2<*>, payload: ItemChange?) {
      (holder.u as ComponentItemInputMultilineBinding).also {
         // Enabled state follows the item on every update.
         it.root.isEnabled = (holder.u() as MultilineInputListItem).isEnabled
         (holder.u() as MultilineInputListItem).maxLines?.also { lines ->
            it.root.maxLines = lines
         }
      }
   }
}
