package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.screens.appointment_list.adapter.AdapterClickListener
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsBinding
import jb.b_2
import jb.c_2

// Arguments: view binding factory, view type check, holder setup, layout inflater provider.
public fun bookingThankYouConfirmationCodeDelegate(onItemClick: (BookingThankYouConfirmationCodeListItem) -> Unit): c_2 = c_2(
  { inflater: LayoutInflater, root: ViewGroup -> ComponentItemLeftRightTextsBinding.inflate(inflater, root) },
  { item: Any?, _: List<Any?>, _: Int -> item is BookingThankYouConfirmationCodeListItem },
  { holder: b_2 ->
    (holder.u as ComponentItemLeftRightTextsBinding).rightText
      .setOnClickListener(AdapterClickListener(onItemClick, holder, 16))

    // The click listener above is attached once at holder setup, while this block runs on every
    // bind.
    holder.t {
      val binding = holder.u as ComponentItemLeftRightTextsBinding
      val context = holder.w
      binding.leftText.text = (holder.u() as BookingThankYouConfirmationCodeListItem).left.toCharSequence(context)

      binding.rightText.text = (holder.u() as BookingThankYouConfirmationCodeListItem).right.toCharSequence(context)
      // The background is set on every bind because a recycled view keeps the previous item's
      // drawable.
      binding.rightText.background = (holder.u() as BookingThankYouConfirmationCodeListItem).rightBg.toDrawable(context)
    }
  },
  { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)
