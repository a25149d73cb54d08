/*
 * Toothpick module built from the cart sheet fragment, declaring no bindings.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import toothpick.config.Module

class BookingCartModule(fragment: BookingCartBottomSheetFragment) : Module()
