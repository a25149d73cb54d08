package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

/**
 * Holds an appointment index, which is mutable, alongside a callback taking an Int and a Float.
 */
private class TipSelectedIndexHelper(var apptIndex: Int, val onTipSelected: (Int, Float)-> Unit)
