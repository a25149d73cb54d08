package com.privovik.squire.screens.booking_flow_v3.cart;

import android.view.MotionEvent;
import android.view.View;

import com.privovik.squire.databinding.FragmentBookingCartBinding;

import kotlinx.coroutines.Deferred;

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
            case MotionEvent.ACTION_DOWN:
                Deferred<?> previousJob = this.fragment.getCartPressedAnimJob();
                if (previousJob != null) {
                    previousJob.cancel(null);
                }

                // The new job is stored in the fragment so that the next down event can cancel it.
                this.fragment.setCartPressedAnimJob(this.fragment.startPressAnimation(this.binding));
                break;
            case MotionEvent.ACTION_UP:
            // ACTION_UP and ACTION_CANCEL share the release path, so an interrupted gesture still
            // leaves the pressed state.
            case MotionEvent.ACTION_CANCEL:
                this.fragment.startReleaseAnimation(this.binding, event);
                break;
            default:
                // Any other action, such as ACTION_MOVE, is reported as unhandled so the view can
                // process it normally.
                handled = false;
        }

        return handled;
    }
}
