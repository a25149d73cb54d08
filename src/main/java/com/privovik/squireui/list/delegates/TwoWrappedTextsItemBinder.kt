/*
 * Fills a two-texts row by resolving the item's first and second texts against the holder's
 * context and setting them on the two text views.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemTwoWrappedTextsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TwoWrappedTextsItemBinder : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    // Work inside bind runs each time the holder is bound, so it always shows the current item.
    holder.bind {
      val binding = holder.binding as ComponentItemTwoWrappedTextsBinding
      val item = holder.item as TwoWrappedTextsListItem
      val context = holder.context
      val firstText = item.first.resolve(context)
      binding.firstTextView.text = firstText
      val secondText = item.second.resolve(context)
      binding.secondTextView.text = secondText
    }
  }
}
