/*
 * Binds a group appointment's info row in the choose-time list from a
 * BookingChooseTimeGroupApptApptInfoItem. Each bind fills the barber name, duration, avatar and
 * services text from the current item. showErrorNoAvailableTime switches the row into error mode:
 * the error icon replaces the duration, and a fixed error message replaces the services text.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeGroupApptApptInfoBinding
import com.privovik.squireui.images.SquireAvatarView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

/**
 * Delegate for a group appointment's info row; it claims only BookingChooseTimeGroupApptApptInfoItem,
 * so other item types fall through to other delegates.
 */
internal fun bookingChooseTimeGroupApptApptInfoDelegate() =
    adapterDelegateViewBinding<BookingChooseTimeGroupApptApptInfoItem, SquireListItem, ItemBookingChooseTimeGroupApptApptInfoBinding>(
            { inflater: LayoutInflater, root: ViewGroup ->
                ItemBookingChooseTimeGroupApptApptInfoBinding.inflate(
                        inflater,
                        root,
                        false
                )
            },
            block = {
                bind {

                    // A null Text leaves the view with null text, so a recycled row does not keep
                    // the previous item's value.
                    binding.barberName.text = item.barberName?.toCharSequence(context)
                    binding.duration.text = item.duration?.toCharSequence(context)

                    // Avatar
                    binding.avatar.state = SquireAvatarView.State.Load(item.barberInitials, item.barberAvatarUrl)

                    // The error icon and the duration are mutually exclusive, and both are set on
                    // every bind. For example, showErrorNoAvailableTime = true gives icon VISIBLE
                    // and duration GONE.
                    binding.errorIcon.visibility =
                            if (item.showErrorNoAvailableTime) View.VISIBLE else View.GONE

                    binding.duration.visibility =
                            if (!item.showErrorNoAvailableTime) View.VISIBLE else View.GONE

                    // ---------------------------------------------------------------------------------------------
                    // Display the services & error if no time

                    binding.services.text = if (item.showErrorNoAvailableTime) {
                        // In error mode item.services is ignored and the services line shows the
                        // no-available-times message instead.
                        Text.ResText(R.string.booker_error_no_available_times).toCharSequence(context)
                    } else {
                        item.services?.toCharSequence(context)
                    }

                    // ---------------------------------------------------------------------------------------------

                }
            }
    )
