package com.privovik.squire.screens.booking_flow_v3.cart

import android.view.View

/**
 * One click listener for the cart's clickable parts; [index] is the part's place in
 * [BookingCart.Action].
 */
internal class CartActionClickListener(
    private val fragment: BookingCartBottomSheetFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dispatch(BookingCart.Msg.OnActionClicked(BookingCart.Action.values()[index]))
    }
}
