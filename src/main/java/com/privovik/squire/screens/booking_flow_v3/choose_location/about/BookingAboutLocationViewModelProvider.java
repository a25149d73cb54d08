/*
 * Supplies the injector with the view model owned by a BookingAboutLocationFragment by delegating
 * each get call to the fragment's getViewModel, so no separate instance is built here.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about;

import javax.inject.Provider;


public final class BookingAboutLocationViewModelProvider implements Provider<BookingAboutLocationViewModel> {
    public final BookingAboutLocationFragment fragment;

    public BookingAboutLocationViewModelProvider(BookingAboutLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final BookingAboutLocationViewModel get() {
        return this.fragment.getViewModel();
    }
}
