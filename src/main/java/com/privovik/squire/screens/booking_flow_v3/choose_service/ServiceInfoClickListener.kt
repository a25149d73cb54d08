/*
 * Turns a service-info tap into OnServiceInfoClicked, passing the whole ServicePoint to the
 * fragment rather than only an identifier.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint

internal class ServiceInfoClickListener(private val fragment: BookingChooseServiceFragment) : (ServicePoint) -> Unit {

    override fun invoke(servicePoint: ServicePoint) {
        fragment.dispatch(BookingChooseService.Msg.OnServiceInfoClicked(servicePoint))
    }
}
