/*
 * Drives the about-location screen. It starts from shopInfo built out of the injected arguments'
 * shop and sends every message through BookingAboutLocation.update. It also listens to the map and
 * passes each map output on as a message.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import javax.inject.Inject

class BookingAboutLocationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingAboutLocation.Deps
) : EffektViewModel<BookingAboutLocation.State, BookingAboutLocation.Msg, BookingAboutLocation.Deps>(
    init = Upd(
        BookingAboutLocation.State(
            false,
            shopInfo = BookingAboutLocation.buildShopInfo(deps.args.shop, false)
        ),
        emptySet()
    ),
    restore = { Upd(it.copy(dismissScreen = null), emptySet()) },
    update = BookingAboutLocation::update,
    deps = deps,
    savedStateHandle = savedStateHandle
), BookingMap.ParentListener {

    override fun onOutput(output: BookingMap.Output) {
        dispatch(BookingAboutLocation.Msg.BookingMapOutput(output))
    }
}
