/*
 * Moshi adapter that maps numeric appointment status codes to Appointment.Status through each
 * entry's value, and back.
 */
package com.privovik.squire.data.network.adapters

import com.privovik.squire.data.features.appointments.Appointment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class AppointmentStatusJsonAdapter : JsonAdapter<Appointment.Status>() {
    override fun fromJson(reader: JsonReader): Appointment.Status {
        // A null or non-integer token makes nextInt throw, while an integer that matches no entry
        // decodes to Initial.
        val statusInt = reader.nextInt()
        return Appointment.Status.entries.find { it.value == statusInt } ?: Appointment.Status.Initial
    }

    override fun toJson(writer: JsonWriter, value: Appointment.Status?) {
        writer.value(value?.value)
    }
}
