/*
 * Reverses the natural ordering of each booking's day, so sorting puts larger days first.
 */
package com.privovik.squire.screens.appointment_list.data

import com.privovik.squire.data.features.appointments.CustomerBookingSummary.CustomerBooking

/** Orders bookings by day, latest first. */
class CustomerBookingDescendingComparator : Comparator<CustomerBooking> {

    override fun compare(left: CustomerBooking, right: CustomerBooking): Int {
        // With left.day 3 and right.day 5, the result is positive, so left sorts after right.
        return compareValues(right.day, left.day)
    }
}
