/*
 * Moshi adapter that maps payment status strings to Appointment.PaymentStatus by serverValue,
 * ignoring case, and writes serverValue back.
 */
package com.privovik.squire.data.network.adapters

import com.privovik.squire.data.features.appointments.Appointment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class AppointmentPaymentStatusJsonAdapter : JsonAdapter<Appointment.PaymentStatus>() {
    override fun fromJson(reader: JsonReader): Appointment.PaymentStatus {
        // A JSON null is consumed so the reader moves on, and then it goes through the same lookup
        // as a null string.
        val statusString = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
        } else {
            reader.nextString()
        }
        // Text that matches no serverValue decodes to Unpaid instead of failing.
        return Appointment.PaymentStatus.entries.find { it.serverValue.equals(statusString, ignoreCase = true) } ?: Appointment.PaymentStatus.Unpaid
    }

    override fun toJson(writer: JsonWriter, value: Appointment.PaymentStatus?) {
        writer.value(value?.serverValue)
    }
}
