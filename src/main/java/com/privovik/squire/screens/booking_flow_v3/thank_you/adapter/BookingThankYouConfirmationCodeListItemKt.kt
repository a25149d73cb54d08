/*
 * Builds the adapter delegate for BookingThankYouConfirmationCodeListItem rows on the shared
 * left/right texts layout. The right text's click listener is set once per holder and reads
 * holder.item only when tapped, so onItemClick receives the item bound at that moment. The bind
 * block then fills both texts and the right background.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

// Arguments: view binding factory, view type check, holder setup, layout inflater provider.
public fun bookingThankYouConfirmationCodeDelegate(onItemClick: (BookingThankYouConfirmationCodeListItem) -> Unit): AdapterDelegate<List<SquireListItem>> = adapterDelegateViewBinding<BookingThankYouConfirmationCodeListItem, SquireListItem, ComponentItemLeftRightTextsBinding>(
  viewBinding = { inflater: LayoutInflater, root: ViewGroup -> ComponentItemLeftRightTextsBinding.inflate(inflater, root, false) },
  on = { item: SquireListItem, _: List<SquireListItem>, _: Int -> item is BookingThankYouConfirmationCodeListItem },
  block = {
    val holder = this
    holder.binding.rightText.setOnClickListener { onItemClick(holder.item) }

    holder.bind {
      val binding = holder.binding
      val context = holder.context
      binding.leftText.text = holder.item.left.toCharSequence(context)

      binding.rightText.text = holder.item.right.toCharSequence(context)
      // The background is replaced on every bind, so a recycled view never keeps the previous
      // item's image.
      binding.rightText.background = holder.item.rightBg.toDrawable(context)
    }
  },
  layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)
