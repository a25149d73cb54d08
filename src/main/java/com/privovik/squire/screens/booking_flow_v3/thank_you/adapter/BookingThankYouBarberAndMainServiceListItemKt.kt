/*
 * Builds the adapter delegate for BookingThankYouBarberAndMainServiceListItem rows in a
 * SquireListItem list. The on check claims only that item type, and viewBinding inflates the row
 * without attaching it to the parent. The bind block runs on each bind and copies the barber's
 * avatar, name and total price, and the service name and price, into the views.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.privovik.squire.databinding.ItemBookingThankYouBarberAndMainServiceBinding
import com.privovik.squireui.images.SquireAvatarView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

// Arguments: view binding factory, view type check, holder setup, layout inflater provider.
public fun bookingThankYouBarberAndMainServiceListItemDelegate(): AdapterDelegate<List<SquireListItem>> = adapterDelegateViewBinding<BookingThankYouBarberAndMainServiceListItem, SquireListItem, ItemBookingThankYouBarberAndMainServiceBinding>(
  viewBinding = { inflater: LayoutInflater, root: ViewGroup ->
    ItemBookingThankYouBarberAndMainServiceBinding.inflate(inflater, root, false)
  },
  on = { item: SquireListItem, _: List<SquireListItem>, _: Int ->
    item is BookingThankYouBarberAndMainServiceListItem
  },
  block = {
    val holder = this
    holder.bind {
      val binding = holder.binding
      // Each branch sets both visibility flags because a recycled holder keeps the last row's
      // state. When initials are null, the placeholder image shows in place of the avatar.
      if ((holder.item).barberInitials == null) {
        binding.avatar.isVisible = false
        binding.placeholderImage.isVisible = true
      } else {
        binding.avatar.isVisible = true
        binding.placeholderImage.isVisible = false
        // The !! below relies on the null check above. The photo URL is passed without a null
        // check of its own.
        binding.avatar.state = (
          SquireAvatarView.State.Load(
            (holder.item).barberInitials!!,
            (holder.item).barberPhotoUrl
          )
        )
      }

      // Every Text field is resolved to a CharSequence with the holder's context at bind time, so
      // the shown strings follow that context's resources.
      val context = holder.context
      binding.barberName.text =
        (holder.item).barberName.toCharSequence(context)
      binding.totalPrice.text =
        (holder.item).totalPrice.toCharSequence(context)

      binding.serviceName.text =
        (holder.item).serviceName.toCharSequence(context)
      binding.servicePrice.text =
        (holder.item).servicePrice.toCharSequence(context)
    }
  },
  layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)
