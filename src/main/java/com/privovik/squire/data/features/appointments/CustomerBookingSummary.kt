/*
 * Bundles a customer's booking overview (an appointment state, profile status, message, an
 * optional last booking, and upcoming and past bookings grouped by day) and moves it through
 * Android Parcels. Each class writes its fields in a fixed order and reads them back in a private
 * Parcel constructor reached through its CREATOR. The outer writer hands off to the ProfileState
 * and CustomerBooking writers, so every read sequence must mirror its write sequence field for
 * field. Enums travel as their constant names and come back through valueOf. Equality and hashing
 * use only constructor fields, never the derived allBookings or lastBookedId.
 */
package com.privovik.squire.data.features.appointments

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.appointments.api.ProfileStateResponse
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.shops.Shop
import java.time.LocalDate

class CustomerBookingSummary(
    val state: HomeAppointmentsInfo.State,
    val profileState: ProfileState,
    val message: String,
    val lastBooked: CustomerBooking?,
    val upcomingBookings: List<CustomerBooking>,
    val pastBookings: List<CustomerBooking>) : Parcelable {
    /**
     * Built once at construction: the last booking first if present, then upcoming, then past,
     * with no de-duplication. For example, a last booking, 2 upcoming and 3 past give 6 items,
     * with the last booking at index 0.
     */
    @JvmField val allBookings = mutableListOf<CustomerBooking>().also { list ->
        lastBooked?.let(list::add)
        list.addAll(upcomingBookings)
        list.addAll(pastBookings)
    }
    /**
     * Null when there is no last booking; otherwise the confirmation code of that booking's first
     * entry.
     */
    val lastBookedId = lastBooked?.primaryEntry?.confirmationCode
    class CustomerBooking(
        val day: LocalDate,
        val entries: List<Appointment.Booked>) : Parcelable {
        /**
         * True only for two or more entries.
         */
        val multipleEntries = entries.size > 1
        /**
         * Entries must not be empty, because first() throws NoSuchElementException here and on the
         * next line, including when rebuilt from a parcel.
         */
        val primaryEntry = entries.first()
        val shop: Shop = entries.first().shop
        /**
         * Reads the day as a Serializable, then a count, then that many Booked records, exactly as
         * writeToParcel wrote them.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readSerializable() as LocalDate,
            List(parcel.readInt()) { Appointment.Booked.CREATOR.createFromParcel(parcel) }) 
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(day)
            // The count goes before the entries so the reader knows how many records to create.
            out.writeInt(entries.size)
            for (entry in entries) {
                entry.writeToParcel(out, flags) }
        }
        override fun describeContents() = 0
        override fun toString(): String = "CustomerBooking(day=$day, entries=$entries)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomerBooking) return false
            if (day != other.day) return false
            if (entries != other.entries) return false
            return true
        }
        /**
         * Combines the same two fields that equals compares, using the usual multiplier 31.
         */
        override fun hashCode(): Int = 31 * day.hashCode() + entries.hashCode()
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<CustomerBooking> {
                override fun createFromParcel(parcel: Parcel) = CustomerBooking(parcel)
                override fun newArray(size: Int) = arrayOfNulls<CustomerBooking>(size)
            }
        }
    }
    class ProfileState(
        val code: ProfileStateResponse.Code,
        val missingFields: List<ProfileStateResponse.MissingField>,
        val customer: Customer?) : Parcelable {
        /**
         * Reads the code by name, then the missing fields as a count followed by names. valueOf
         * throws IllegalArgumentException on an unknown name, and the !! throws if a string is
         * null.
         */
        private constructor(parcel: Parcel) : this (
            ProfileStateResponse.Code.valueOf(parcel.readString()!!),
            List(parcel.readInt()) { ProfileStateResponse.MissingField.valueOf(parcel.readString()!!) },
            if (parcel.readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(parcel))
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code.name)
            out.writeInt(missingFields.size)
            for (field in missingFields) {
                out.writeString(field.name) }
            // A presence flag precedes the optional customer
            if (customer == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                customer.writeToParcel(out, flags)
            } }
        override fun describeContents() = 0
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProfileState) return false
            if (code != other.code) return false
            if (missingFields != other.missingFields) return false
            if (customer != other.customer) return false
            return true }
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + missingFields.hashCode()
            result = 31 * result + (customer?.hashCode() ?: 0)
            return result }
        override fun toString(): String =
            "ProfileState(code=$code, missingFields=$missingFields, customer=$customer)"
        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<ProfileState> {
                override fun createFromParcel(parcel: Parcel) = ProfileState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<ProfileState>(size)
            }
        }
    }
    /**
     * Write order is the state name, the profile state, the message, a 0/1 flag with the last
     * booking, the upcoming count and items, then the past count and items. The private
     * constructor below reads in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(state.name)
        // Written inline with no presence flag because profileState is never null, so the reader
        // calls ProfileState.CREATOR directly.
        profileState.writeToParcel(out, flags)
        out.writeString(message)
        // A presence flag precedes the optional last booking: 0 means absent, 1 means a booking
        // follows.
        if (lastBooked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lastBooked.writeToParcel(out, flags)
        }
        out.writeInt(upcomingBookings.size)
        for (booking in upcomingBookings) {
            booking.writeToParcel(out, flags) }
        out.writeInt(pastBookings.size)
        for (booking in pastBookings) {
            booking.writeToParcel(out, flags) }
    }
    override fun describeContents() = 0
    override fun toString(): String =
        "CustomerBookingSummary(state=$state, profileState=$profileState, "+
            "message=$message, lastBooked=$lastBooked, "+
            "upcomingBookings=$upcomingBookings, pastBookings=$pastBookings)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerBookingSummary) return false
        if (state != other.state) return false
        if (profileState != other.profileState) return false
        if (message != other.message) return false
        if (lastBooked != other.lastBooked) return false
        if (upcomingBookings != other.upcomingBookings) return false
        if (pastBookings != other.pastBookings) return false
        return true
    }
    /**
     * A null last booking contributes 0, so summaries that differ only there still hash
     * differently unless the other fields collide.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + profileState.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (lastBooked?.hashCode() ?: 0)
        result = 31 * result + upcomingBookings.hashCode()
        result = 31 * result + pastBookings.hashCode()
        return result
    }
    /**
     * Mirrors writeToParcel. For example, a flag of 0, a count of 2 and a count of 0 yield a null
     * lastBooked, two upcoming bookings and an empty past list.
     */
    private constructor(parcel: Parcel) : this(
        HomeAppointmentsInfo.State.valueOf(parcel.readString()!!),
        ProfileState.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else CustomerBooking.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { 
            CustomerBooking.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { 
            CustomerBooking.CREATOR.createFromParcel(parcel) })
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<CustomerBookingSummary> {
            override fun createFromParcel(parcel: Parcel) = CustomerBookingSummary(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CustomerBookingSummary>(size)
        }
    }
}
