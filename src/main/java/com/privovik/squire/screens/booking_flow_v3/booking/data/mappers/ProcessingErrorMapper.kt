/*
 * Declares ProcessingErrorMapper as a class with no members or behaviour.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data.mappers

class ProcessingErrorMapper
