/*
 * Turns a click on a bound list row into one call of a shared callback, with an integer kind
 * deciding what is handed over. The listener keeps the view holder rather than its item. On each
 * click it reads the holder's current item, casts it to the type that kind expects and passes one
 * of its fields or the whole item. For one kind it passes a field of the view binding instead.
 */
package com.privovik.squire.screens.appointment_list.adapter

import adapterdelegate.AdapterDelegateViewHolder
import android.view.View
import collections.toEntryList
import com.privovik.squire.databinding.ItemBookingLeftRightWithIconBinding
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberCellListItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationListItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceMainServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt.ShowAllButtonItem
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardDefaultCheckboxListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouAddToCalendarListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouConfirmationCodeListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.ShopLocationListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsPrimaryGroupApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsPrimarySingleApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsSecondaryGroupApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsSecondarySingleApptListItem
import com.privovik.squire.screens.home.cards.list.data.PaymentCardListItem
import com.privovik.squire.screens.home.locations.data.HomeLocationShopListItem
import com.privovik.squire.screens.home.personalapp.barber.BarberAdditionalAppointmentItem
import com.privovik.squire.screens.home.personalapp.search.list.adapter.SearchForProfessionalListItem
import com.privovik.squireui.list.delegates.IconTitleListItem

/**
 * Shared click listener for several list delegates; [clickKind] selects which item
 * type the bound holder carries and what gets passed to [callback].
 */
class AdapterClickListener(
    val callback: (Any?) -> Unit,
    val binding: AdapterDelegateViewHolder<*, *>,
    val clickKind: Int
    ) : View.OnClickListener {

    /**
     * The item is read when the click happens, not when the listener is built, so a recycled
     * holder that has been rebound passes its current item.
     */
    override fun onClick(v: View?) {
        // Each kind assumes one item type, and the cast throws ClassCastException if the holder
        // carries something else, so the number given at construction must match the delegate's
        // item. Any kind outside 0 to 28, negative numbers included, falls to the else branch,
        // which expects an IconTitleListItem and passes its id.
        when (clickKind) {
            // Kind 0 passes only the booking, not the list item around it.
            0 -> callback.invoke((binding.item as BookingListItem).booking)
            // Kinds 1 and 2 give identical results, as do 3 to 5, 18 and 19, 20 and 21, and 25 and
            // 26.
            1 -> callback.invoke((binding.item as BookingChooseBarberCellListItem).barber)
            2 -> callback.invoke((binding.item as BookingChooseBarberCellListItem).barber)
            3 -> callback.invoke((binding.item as BookingChooseLocationListItem).location)
            4 -> callback.invoke((binding.item as BookingChooseLocationListItem).location)
            5 -> callback.invoke((binding.item as BookingChooseLocationListItem).location)
            // Kinds 6 to 8 pass the item uncast, so the callback has to check its type itself.
            6 -> callback.invoke(binding.item)
            7 -> callback.invoke(binding.item)
            8 -> callback.invoke(binding.item)
            9 -> callback.invoke((binding.item as BookingChooseServiceAvailableServiceItem).service)
            10 -> callback.invoke((binding.item as BookingChooseServiceMainServiceItem).service)
            11 -> callback.invoke((binding.item as ShowAllButtonItem).group)
            // The callback gets the flag value stored in the item as a Boolean, not the item.
            12 -> callback.invoke((binding.item as CardDefaultCheckboxListItem).isChecked)
            13 -> callback.invoke((binding.item as BookingConfirmPaymentMethodListItem).paymentMethod)
            // Kind 14 reads from the view binding instead of the item and passes its icon field,
            // not list data.
            14 -> callback.invoke((binding.viewBinding as ItemBookingLeftRightWithIconBinding).icon)
            15 -> callback.invoke((binding.item as BookingThankYouAddToCalendarListItem).booking)
            16 -> callback.invoke((binding.item as BookingThankYouConfirmationCodeListItem).code)
            17 -> callback.invoke((binding.item as ShopLocationListItem).location)
            // Group kinds pass group.entries converted by toEntryList, so the callback gets a list
            // rather than the group; kind 22 does the same for the secondary group type.
            18 -> callback.invoke(
                (binding.item as HomeAppointmentsPrimaryGroupApptListItem).group.entries.toEntryList()
            )
            19 -> callback.invoke(
                (binding.item as HomeAppointmentsPrimaryGroupApptListItem).group.entries.toEntryList()
            )
            20 -> callback.invoke((binding.item as HomeAppointmentsPrimarySingleApptListItem).appointment)
            21 -> callback.invoke((binding.item as HomeAppointmentsPrimarySingleApptListItem).appointment)
            22 -> callback.invoke((binding.item as HomeAppointmentsSecondaryGroupApptListItem).group.entries.toEntryList())
            23 -> callback.invoke((binding.item as HomeAppointmentsSecondarySingleApptListItem).appointment)
            24 -> callback.invoke((binding.item as PaymentCardListItem).card)
            25 -> callback.invoke((binding.item as HomeLocationShopListItem).shop)
            26 -> callback.invoke((binding.item as HomeLocationShopListItem).shop)
            27 -> callback.invoke((binding.item as BarberAdditionalAppointmentItem).appointment)
            28 -> callback.invoke((binding.item as SearchForProfessionalListItem).professional)
            else -> callback.invoke((binding.item as IconTitleListItem).id)
        }
    }
}
