/*
 * Toothpick module for the promo code screen; its body declares no bindings.
 */
package com.privovik.squire.screens.booking_flow_v3.promo

import toothpick.config.Module

class BookingPromoCodeModule(fragment: BookingPromoCodeFragment) :
    Module()
