package com.privovik.squire.screens.booking_flow_v3.cart;

import J.o_2;

import android.view.MotionEvent;
import android.view.View;

import com.privovik.common.LifecycleVar;
import com.privovik.squire.databinding.FragmentBookingCartBinding;

import jh.E_2;
import jh.F_2;
import jh.f0_2;

import jj.k_2;

/**
 * Touch listener for the cart sheet. It sends pressed and released gestures to coroutines launched
 * on the fragment's lifecycle.
 */
public final class BookingCartTouchListener implements View.OnTouchListener {
    public final BookingCartBottomSheetFragment fragment;
    public final FragmentBookingCartBinding binding;

    public BookingCartTouchListener(BookingCartBottomSheetFragment fragment, FragmentBookingCartBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    // Down restarts the press animation job; up or cancel launches the release handling.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
            // ACTION_DOWN. Any earlier press job is cancelled first so two press animations never
            // run at once.
            case 0:
                LifecycleVar jobDelegate = this.fragment.cartPressedAnimJobDelegate;
                f0_2 previousJob = (E_2) jobDelegate.getValue(this.fragment, BookingCartBottomSheetFragment.delegatedProperties[5]);
                if (previousJob != null) {
                    previousJob.a(null);
                }

                // The new job is stored in the delegate so that the next down event can cancel it.
                F_2 job = k_2.g(o_2.J(this.fragment), null, new BookingCartBottomSheetFragment$onViewReady$2$2$1(this.fragment, this.binding, null), 3);
                jobDelegate.setValue(BookingCartBottomSheetFragment.delegatedProperties[5], this.fragment, job);
                break;
            case 1:
            // ACTION_UP and ACTION_CANCEL share the release path, so an interrupted gesture still
            // leaves the pressed state.
            case 3:
                k_2.Z(o_2.J(this.fragment), null, null, new BookingCartBottomSheetFragment$onViewReady$2$2$2(this.fragment, this.binding, event, null), 3);
                break;
            default:
                // Any other action, such as ACTION_MOVE, is reported as unhandled so the view can
                // process it normally.
                handled = false;
        }

        return handled;
    }
}
