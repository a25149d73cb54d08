/*
 * Toothpick bindings that give the fragment's viewModel to the search and map children as their
 * parent listener. Each binding uses a provider lambda, so viewModel is read when the dependency
 * is resolved, not when the module is built.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.LocationSearch
import toothpick.config.Module

class BookingChooseLocationModule(fragment: BookingChooseLocationFragment) : Module() {
    init {
        bind(LocationSearch.ParentListener::class.java).toProviderInstance {
            fragment.viewModel
        }
        bind(BookingMap.ParentListener::class.java).toProviderInstance {
            fragment.viewModel
        }
    }
}
