/*
 * Wraps fixed promo-code arguments in a function object whose every call builds a new add-promo
 * fragment and ignores the call's own argument.
 */
package com.privovik.squire.android.screens

import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoFragment
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs

class AppointmentAddPromoCodeScreenFactory(private val appointmentAddPromoArgs: AppointmentAddPromoArgs) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = AppointmentAddPromoFragment.newInstance(appointmentAddPromoArgs)
}
