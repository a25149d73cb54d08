/*
 * Function object that maps an Appointment.Service to its name.
 */
package com.privovik.squire.data.features.appointments

private object AppointmentServicesLambda : (Appointment.Service) -> String {
  override fun invoke(service: Appointment.Service): String {
    return service.name
  }
}
