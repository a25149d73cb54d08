/*
 * Builds the starting state for choosing an appointment time and the effects that begin loading
 * availability, then routes every message through BookingChooseTimeSelection.update. A fresh start
 * derives the state from deps.args. A restore reuses the saved state instead. Both paths add
 * SubscribeToInputs.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import java.time.LocalDate
import javax.inject.Inject

class BookingChooseTimeSelectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseTimeSelection.Deps
) : EffektViewModel<BookingChooseTimeSelection.State, BookingChooseTimeSelection.Msg, BookingChooseTimeSelection.Deps>(
    with(deps) {
        val shop = args.shop
        /**
         * Today is taken in the shop's time zone, so the week shown and selectedDate follow the
         * shop's calendar day rather than the device's.
         */
        val date = LocalDate.now(shop.timeZone)
        val apptsInfo = args.apptsInfo
        /**
         * An empty list throws IllegalArgumentException here, and the calendar-events check below
         * relies on this when it reads apptsInfo[0].
         */
        require(apptsInfo.isNotEmpty())
        /**
         * Each appointment keeps its barber and services, and its third value starts as null.
         * Calendar events turn on only when the flag is enabled, at least one waiting list is
         * enabled, the flow is not rescheduling, and the first appointment names a specific
         * barber.
         */
        val state = BookingChooseTimeSelection.State(
            shop = shop,
            apptsInfo = apptsInfo.map { info ->
                BookingChooseTimeSelection.State.ApptInfo(info.barberInfo, info.services, null)
            },
            calendar = BookingChooseTimeSelection.State.CalendarInfo(
                mode = BookingChooseTimeSelection.State.CalendarInfo.Mode.Week(date),
                date = date
            ),
            dayInfoStorage = null,
            areMarketplaceSearchesAllowed = FeatureConfig.enableShopMarketplaceDataInSearches.isEnabled(configProvider),
            areCalendarEventsEnabled = FeatureConfig.enableCalendarEvents.isEnabled(configProvider) &&
                shop.waitingLists.any { it.enabled } &&
                !args.isReschedulingMode &&
                apptsInfo[0].barberInfo is SelectedBarberInfo.WithBarber,
            selectedDate = date,
            hasBeenScrolledToSelectedDay = HashMap(),
        )
        /**
         * Exactly one loading effect is added, chosen by showNextAvailableTimeAtStart; selectSlot
         * starts from today's date.
         */
        Upd(
            state,
            buildSet {
                if (args.showNextAvailableTimeAtStart) {
                    add(BookingChooseTimeSelection.selectSlot(state, date))
                } else {
                    add(BookingChooseTimeSelection.initTimeSelectionInputs(state))
                }

                add(BookingChooseTimeSelection.Effects.SubscribeToInputs)
            }
        )
    },
    // On restore, availability is loaded again only if no day infos were kept
    {
        val args = deps.args
        Upd(
            it,
            buildSet {
                if (it.dayInfos == null) {
                    if (args.showNextAvailableTimeAtStart) {
                        add(BookingChooseTimeSelection.selectSlot(it, it.selectedDate))
                    } else {
                        add(BookingChooseTimeSelection.initTimeSelectionInputs(it))
                    }
                }

                add(BookingChooseTimeSelection.Effects.SubscribeToInputs)
            }
        )
    },
    BookingChooseTimeSelection::update,
    deps,
    savedStateHandle
) {
    // The base cancellation runs first, and then OnViewCreated is dispatched through update.
    override fun cancelRuntimeScope() {
        super.cancelRuntimeScope()
        dispatch(BookingChooseTimeSelection.Msg.OnViewCreated)
    }
}
