package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.privovik.squire.databinding.ItemBookingThankYouBarberAndMainServiceBinding
import com.privovik.squireui.images.SquireAvatarView
import jb.b_2
import jb.c_2

// Arguments: view binding factory, view type check, holder setup, layout inflater provider.
public fun bookingThankYouBarberAndMainServiceListItemDelegate(): c_2 = c_2(
  { inflater: LayoutInflater, root: ViewGroup ->
    ItemBookingThankYouBarberAndMainServiceBinding.inflate(inflater, root, false)
  },
  { item: Any?, _: List<Any?>, _: Int ->
    item is BookingThankYouBarberAndMainServiceListItem
  },
  { holder: b_2 ->
    holder.t {
      // The bind block runs again for every item a recycled holder receives, so each branch below
      // must set both views' visibility and not rely on the previous item's state.
      val binding = holder.u as ItemBookingThankYouBarberAndMainServiceBinding
      // A missing barberInitials means no avatar can be built, so the placeholder image is shown
      // instead.
      if ((holder.u() as BookingThankYouBarberAndMainServiceListItem).barberInitials == null) {
        binding.avatar.isVisible = false
        binding.placeholderImage.isVisible = true
      } else {
        binding.avatar.isVisible = true
        binding.placeholderImage.isVisible = false
        // The non-null assertion holds because the null case took the other branch.
        binding.avatar.setState(
          SquireAvatarView.State.Load(
            (holder.u() as BookingThankYouBarberAndMainServiceListItem).barberInitials!!,
            (holder.u() as BookingThankYouBarberAndMainServiceListItem).barberPhotoUrl
          )
        )
      }

      // All four texts resolve against this same context, so resources follow the holder's view.
      val context = holder.w
      binding.barberName.text =
        (holder.u() as BookingThankYouBarberAndMainServiceListItem).barberName.toCharSequence(context)
      binding.totalPrice.text =
        (holder.u() as BookingThankYouBarberAndMainServiceListItem).totalPrice.toCharSequence(context)

      binding.serviceName.text =
        (holder.u() as BookingThankYouBarberAndMainServiceListItem).serviceName.toCharSequence(context)
      binding.servicePrice.text =
        (holder.u() as BookingThankYouBarberAndMainServiceListItem).servicePrice.toCharSequence(context)
    }
  },
  { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)
