/*
 * Exposes the view model of a BookingChooseLocationFragment through a raw Provider, so get returns
 * it typed as Object.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main;

import javax.inject.Provider;


public final class BookingChooseLocationViewModelProvider implements Provider {
    public final int caseIndex;
    public final BookingChooseLocationFragment fragment;

    public BookingChooseLocationViewModelProvider(BookingChooseLocationFragment fragment, int case_) {
        this.caseIndex = case_;
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        // caseIndex is stored, but both branches give the same fragment view model.
        switch (caseIndex) {
            case 0:
                return this.fragment.getViewModel();
            default:
                return this.fragment.getViewModel();
        }
    }
}
