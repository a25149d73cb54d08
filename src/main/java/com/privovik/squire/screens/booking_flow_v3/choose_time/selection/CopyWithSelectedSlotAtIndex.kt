/*
 * Function object that returns a copy of an ApptInfo with only selectedSlot replaced by the
 * captured slot, leaving the other fields as they were.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

private class CopyWithSelectedSlotAtIndex(private val slot: BookingChooseTimeSelection.State.SelectedSlot) : (BookingChooseTimeSelection.State.ApptInfo) -> BookingChooseTimeSelection.State.ApptInfo {
    override fun invoke(apptInfo: BookingChooseTimeSelection.State.ApptInfo): BookingChooseTimeSelection.State.ApptInfo = apptInfo.copy(selectedSlot = slot)

}
