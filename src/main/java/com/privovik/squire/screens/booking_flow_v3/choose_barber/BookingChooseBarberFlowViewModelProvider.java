/*
 * Gives the injector the view model held by a BookingChooseBarberFlowFragment; because this is a
 * raw Provider, get returns that view model typed as Object.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber;

import javax.inject.Provider;

public final class BookingChooseBarberFlowViewModelProvider implements Provider {
    public final int caseIndex;
    public final BookingChooseBarberFlowFragment fragment;

    public BookingChooseBarberFlowViewModelProvider(BookingChooseBarberFlowFragment fragment, int case_) {
        this.caseIndex = case_;
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        // Any caseIndex, 0 or otherwise, reaches the same getViewModel call, so the stored index
        // does not change the result.
        switch (caseIndex) {
            case 0:
                return this.fragment.getViewModel();
            default:
                return this.fragment.getViewModel();
        }
    }
}
