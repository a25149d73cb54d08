/*
 * Applies a multiline item's enabled flag and line limit to its input view on each bind; the
 * change payload is not read.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateUpdater : Lambda<Unit>(2), Function2<AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?, Unit> {
   override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>, payload: ItemChange?) {
      (holder.binding as ComponentItemInputMultilineBinding).also {
         // A null maxLines skips the call, so the view keeps its current limit, which may come
         // from an earlier item bound to the same holder.
         it.root.isEnabled = (holder.item as MultilineInputListItem).isEnabled
         (holder.item as MultilineInputListItem).maxLines?.also { lines ->
            it.root.setMaxLines(lines)
         }
      }
   }
}
