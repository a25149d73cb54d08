/*
 * Forwards an output of this screen to the parent listener held in Deps.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Output

fun notifyParent(deps: Deps, output: Output) {
    deps.parentListener.onOutput(output)
}
