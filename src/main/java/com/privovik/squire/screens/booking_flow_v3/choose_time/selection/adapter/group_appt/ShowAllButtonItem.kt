/*
 * The optional show-all cell appended after an appointment's timeslot cells, keyed by that
 * appointment's id.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem

data class ShowAllButtonItem(
    val text: Text,
    val appointmentId: String,
    val isEnabled: Boolean
) : SquireUniqueListItem() {
    override val uniqueKey: String = appointmentId
}
