package com.privovik.squire.screens.booking_flow_v3.choose_location.about;

import javax.inject.Provider;

import zf.k_2;

/**
 * Exposes the fragment's existing view model to injection, so consumers share it rather than
 * getting a new copy.
 */
public final class BookingAboutLocationViewModelProvider implements Provider {
    public final BookingAboutLocationFragment fragment;

    public BookingAboutLocationViewModelProvider(BookingAboutLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        // getValue forces the fragment's lazy view model, so calling this creates the view model
        // if it does not exist yet.
        return (BookingAboutLocationViewModel) ((k_2) this.fragment.viewModel).getValue();
    }
}
