/*
 * Lets the injector hand out the view model owned by a BookingChooseLocationFlowFragment by
 * delegating get to the fragment's getViewModel.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow;

import javax.inject.Provider;

public final class BookingChooseLocationFlowViewModelProvider implements Provider<BookingChooseLocationFlowViewModel> {
    public final int caseIndex;
    public final BookingChooseLocationFlowFragment fragment;

    public BookingChooseLocationFlowViewModelProvider(BookingChooseLocationFlowFragment fragment, int case_) {
        this.caseIndex = case_;
        this.fragment = fragment;
    }

    @Override
    public final BookingChooseLocationFlowViewModel get() {
        // The case branch and the default branch are identical, so every caseIndex returns the
        // fragment's view model.
        switch (caseIndex) {
            case 0:
                return this.fragment.getViewModel();
            default:
                return this.fragment.getViewModel();
        }
    }
}
