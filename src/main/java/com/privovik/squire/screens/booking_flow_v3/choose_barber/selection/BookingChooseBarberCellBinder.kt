/*
 * Binds one barber cell holder. Two click listeners are set once, and each bind copies the item's
 * selection, avatar, texts, optional image, button visibility and enabled state onto the views.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.core.view.isVisible
import com.privovik.common.utils.context
import com.privovik.squire.databinding.ItemBookingChooseBarberCellBinding
import com.privovik.squireui.images.SquireAvatarView

internal class BookingChooseBarberCellBinder(
  private val onRootClick: (BookingChooseBarberCellListItem) -> Unit,
  private val onActionClick: (BookingChooseBarberCellListItem) -> Unit
) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    val binding = holder.binding as ItemBookingChooseBarberCellBinding
    // The item is read when the tap happens, not captured here, so a recycled holder reports the
    // item it currently shows.
    binding.card.setOnClickListener { onRootClick(holder.item as BookingChooseBarberCellListItem) }
    binding.button.setOnClickListener { onActionClick(holder.item as BookingChooseBarberCellListItem) }

    holder.bind {
      val binding = holder.binding as ItemBookingChooseBarberCellBinding
      binding.card.isSelected = (holder.item as BookingChooseBarberCellListItem).isSelected

      val avatarState = SquireAvatarView.State.Load(
        (holder.item as BookingChooseBarberCellListItem).avatarName,
        (holder.item as BookingChooseBarberCellListItem).avatarUrl
      )
      binding.avatar.state = avatarState
      binding.name.text = (holder.item as BookingChooseBarberCellListItem).name.resolve(holder.context)
      binding.subtitle.text = (holder.item as BookingChooseBarberCellListItem).subtitle.resolve(
        binding.context
      )

      // A null image clears the drawable and hides the view, so a recycled cell does not keep the
      // previous barber's image.
      val image = (holder.item as BookingChooseBarberCellListItem).image
      binding.image.setImageDrawable(image?.let{ it.toDrawable(binding.context) })
      binding.image.isVisible = image != null
      // The action button shows only when the item asks for it and is not selected, so a selected
      // cell never shows it.
      binding.button.isVisible =
        (holder.item as BookingChooseBarberCellListItem).isButtonShown &&
          (holder.item as BookingChooseBarberCellListItem).isSelected.not()
      binding.root.isEnabled = (holder.item as BookingChooseBarberCellListItem).isEnabled

      // A disabled item dims the avatar and image to 30% opacity, while the texts keep full
      // opacity.
      val enabledAlpha = if ((holder.item as BookingChooseBarberCellListItem).isEnabled) 1F else .3F
      binding.avatar.alpha = enabledAlpha
      binding.image.alpha = enabledAlpha
    }
  }
}
