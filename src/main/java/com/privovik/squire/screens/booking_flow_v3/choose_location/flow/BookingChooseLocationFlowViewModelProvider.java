package com.privovik.squire.screens.booking_flow_v3.choose_location.flow;

import javax.inject.Provider;

import zf.k_2;

/**
 * Hands injection the view model the fragment already holds, so every consumer receives the same
 * instance as the fragment.
 */
public final class BookingChooseLocationFlowViewModelProvider implements Provider {
    public final int caseIndex;
    public final BookingChooseLocationFlowFragment fragment;

    public BookingChooseLocationFlowViewModelProvider(BookingChooseLocationFlowFragment fragment, int case_) {
        this.caseIndex = case_;
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        // Both branches read the same lazy view model, so any caseIndex yields an identical
        // result.
        switch (caseIndex) {
            case 0:
                return (BookingChooseLocationFlowViewModel) ((k_2) this.fragment.viewModel).getValue();
            default:
                return (BookingChooseLocationFlowViewModel) ((k_2) this.fragment.viewModel).getValue();
        }
    }
}
