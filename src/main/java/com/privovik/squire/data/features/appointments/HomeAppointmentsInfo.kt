/*
 * Holds an appointment state, a message, an optional primary booked appointment, and lists of
 * upcoming and past booked appointments, and flattens them to a Parcel and back. writeToParcel
 * sends the fields in a fixed order, and the private constructor reached through CREATOR reads
 * them in that same order, so the two must change together. The State enum defined here is also
 * parcelled by CustomerBookingSummary, in the same way, by constant name.
 */
package com.privovik.squire.data.features.appointments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class HomeAppointmentsInfo(
    val state: State,
    val message: String,
    val primaryAppointment: Appointment.Booked?,
    val upcomingAppointments: List<Appointment.Booked>,
    val pastAppointments: List<Appointment.Booked>) : Parcelable {
    @Keep @JsonClass(generateAdapter = false)
    enum class State(val value: String) {
        @Json(name = "rebook") Rebook("rebook"),
        @Json(name = "remind") Remind("remind"),
        @Json(name = "confirm") Confirm("confirm"),
        @Json(name = "show") Show("show"),
        @Json(name = "unknown") Unknown("unknown")
    }
    /**
     * The state and message are read by name and string, then a 0/1 flag before the optional
     * primary appointment, then two count-prefixed lists. The !! throws if the string slots are
     * missing.
     */
    private constructor(parcel: Parcel) : this(
        State.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Appointment.Booked.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { Appointment.Booked.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { Appointment.Booked.CREATOR.createFromParcel(parcel) })
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(state.name)
        out.writeString(message)
        // A presence flag precedes the optional primary appointment
        if (primaryAppointment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            primaryAppointment.writeToParcel(out, flags)
        }
        // Each list is written as its size followed by that many appointments, which lets the
        // reader size the List before filling it.
        out.writeInt(upcomingAppointments.size)
        for (appointment in upcomingAppointments) {
            appointment.writeToParcel(out, flags) }
        out.writeInt(pastAppointments.size)
        for (appointment in pastAppointments) {
            appointment.writeToParcel(out, flags) }
    }
    override fun describeContents() = 0
    override fun toString(): String =
        "HomeAppointmentsInfo(state=$state, message=$message, "+
            "primaryAppointment=$primaryAppointment, "+
            "upcomingAppointments=$upcomingAppointments, "+
            "pastAppointments=$pastAppointments)"
    /**
     * Compares every constructor field in turn, and the lists use element-wise equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeAppointmentsInfo) return false
        if (state != other.state) return false
        if (message != other.message) return false
        if (primaryAppointment != other.primaryAppointment) return false
        if (upcomingAppointments != other.upcomingAppointments) return false
        if (pastAppointments != other.pastAppointments) return false
        return true
    }
    /**
     * Folds each field in with the multiplier 31, and a null primary appointment counts as 0.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (primaryAppointment?.hashCode() ?: 0)
        result = 31 * result + upcomingAppointments.hashCode()
        result = 31 * result + pastAppointments.hashCode()
        return result
    }
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<HomeAppointmentsInfo> {
            override fun createFromParcel(parcel: Parcel) = HomeAppointmentsInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<HomeAppointmentsInfo>(size)
        }
    }
}
