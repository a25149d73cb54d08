/*
 * Builds the delegates of the barber choice list with the AdapterDelegates view-binding DSL. Each
 * delegate is given four parts: a binding factory, a predicate that picks the items it draws, an
 * inflater and a binder. Its first type parameter is the list-item type it handles, inside a list
 * of SquireListItem. Two delegates draw loading placeholders, one for the "any" cell and one for a
 * barber cell. The other two draw the real cells and hand their click callbacks to their binders.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.databinding.ItemBookingChooseBarberAnyBinding
import com.privovik.squire.databinding.ItemBookingChooseBarberAnyLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseBarberCellBinding
import com.privovik.squire.databinding.ItemBookingChooseBarberCellLoadingBinding
import com.privovik.squireui.list.SquireListItem

/**
 * Placeholder row drawn where the "any" cell will be. It takes no callback, so nothing is handed
 * to its binder.
 */
internal fun bookingChooseBarberAnyLoading() =
    adapterDelegateViewBinding<BookingChooseBarberAnyLoadingListItem, SquireListItem, ItemBookingChooseBarberAnyLoadingBinding>(
        BookingChooseBarberAnyLoadingViewBinder,
        BookingChooseBarberAnyLoadingPredicate(),
        BookingChooseBarberAnyLoadingLayoutInflater,
        BookingChooseBarberAnyLoadingBinder,
    )

/**
 * Placeholder row shaped like a barber cell. Like the one above, it has no click handling.
 */
internal fun bookingChooseBarberCellLoading() =
    adapterDelegateViewBinding<BookingChooseBarberCellLoadingListItem, SquireListItem, ItemBookingChooseBarberCellLoadingBinding>(
        BookingChooseBarberCellLoadingViewBinder,
        BookingChooseBarberCellLoadingPredicate(),
        BookingChooseBarberCellLoadingLayoutInflater,
        BookingChooseBarberCellLoadingBinder,
    )

/**
 * The callback takes no argument, since this cell stands for no particular barber; the binder
 * decides when it is called.
 */
internal fun bookingChooseBarberAny(onClicked: () -> Unit) =
    adapterDelegateViewBinding<BookingChooseBarberAnyListItem, SquireListItem, ItemBookingChooseBarberAnyBinding>(
        BookingChooseBarberAnyViewBinder,
        BookingChooseBarberAnyPredicate(),
        BookingChooseBarberAnyLayoutInflater,
        BookingChooseBarberAnyBinder(onClicked),
    )

/** The cell reports its barber's id for a click on the card and on the instagram button. */
internal fun bookingChooseBarberCell(onClicked: (String) -> Unit, onInstagramInfoClicked: (String) -> Unit) =
    adapterDelegateViewBinding<BookingChooseBarberCellListItem, SquireListItem, ItemBookingChooseBarberCellBinding>(
        BookingChooseBarberCellViewBinder,
        BookingChooseBarberCellPredicate(),
        BookingChooseBarberCellLayoutInflater,
        BookingChooseBarberCellBinder({ onClicked(it.id) }, { onInstagramInfoClicked(it.id) }),
    )
