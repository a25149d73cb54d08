/*
 * Builds the two RecyclerView adapter delegates for the appointment list. One inflates a booking
 * row, fills its title, text and avatar from a BookingListItem and forwards taps to onClick. The
 * other shows a shimmer placeholder row for an AppointmentListLoadingListItem.
 */
package com.privovik.squire.screens.appointment_list.adapter

import com.privovik.squire.databinding.ItemAppointmentListAppointmentBinding
import com.privovik.squire.databinding.ItemAppointmentListLoadingBinding
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

// region Delegates
fun appointmentListAppointment(
    onClick: (BookingListItem) -> Unit,
) = adapterDelegateViewBinding<BookingListItem, SquireListItem, ItemAppointmentListAppointmentBinding>(
    viewBinding = { layoutInflater, parent ->
        ItemAppointmentListAppointmentBinding.inflate(layoutInflater, parent, false)
    },
    block = {
        binding.root.setOnClickListener { onClick(item) }
        bind {
            binding.title.text = item.bookingTitle.resolve(context)
            binding.text.text = item.bookingText.render(context)

            // The avatar image is loaded only when both the initials and the url are present
            val avatarUrl = item.avatarUrl
            // Copying avatarUrl into a local lets the null check smart-cast it; if either value is
            // missing, such as initials without a url, the avatar falls back to Idle.
            if (avatarUrl != null && item.avatarInitials != null) {
                binding.avatar.state = SquireAvatarView.State.Load(
                    item.avatarInitials!!,
                    item.avatarUrl
                )
            } else {
                binding.avatar.state = SquireAvatarView.State.Idle
            }
        }
    }
)

fun appointmentListLoading() = adapterDelegateViewBinding<AppointmentListLoadingListItem, SquireListItem, ItemAppointmentListLoadingBinding>(
    viewBinding = { layoutInflater, parent ->
        ItemAppointmentListLoadingBinding.inflate(layoutInflater, parent, false)
    },
    block = {
        onViewAttachedToWindow {
            // The placeholder animation runs only while the row is attached to the window and is
            // stopped again on detach.
            binding.shimmer.startPlaceholders()
        }
        onViewDetachedFromWindow {
            binding.shimmer.stopPlaceholders()
        }
    }
)
// endregion
