/*
 * Models one calendar day's appointment times and how available that day is, in two variants of a
 * sealed type. Each variant, and each nested DayTimesInfo, writes its fields to a Parcel by hand
 * in a fixed order, and its CREATOR reads them back in exactly that order. Any change to one side
 * must be mirrored on the other. The single variant wraps one DayTimesInfo, while the group
 * variant wraps a list of per-appointment DayTimesInfo plus its own per-day availability.
 * formatDayKey builds a string key from a date and an id.
 */
package com.privovik.squire.data.features.times

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

/**
 * Subclasses share day, dayType and availability, and each supplies its own CREATOR; being sealed,
 * a when over DayInfo can cover both variants without an else branch.
 */
sealed class DayInfo() : Parcelable {
    abstract val dayType: DayType
    abstract val availability: Double
    abstract val day: LocalDate

    class SingleAppointmentDayInfo(
        override val day: LocalDate,
        override val dayType: DayType,
        val dayTimesInfo: DayTimesInfo,
    ) : DayInfo() {
        /**
         * Availability is taken from dayTimesInfo at construction and is never parceled on its
         * own; after unparceling it is rebuilt from the restored dayTimesInfo.
         */
        override val availability: Double = dayTimesInfo.availability

        /**
         * Parcel layout: day as Serializable, dayType as Parcelable, then the DayTimesInfo fields
         * inline with no class header, which is why CREATOR reads them through
         * DayTimesInfo.CREATOR directly.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(day)
            out.writeParcelable(dayType, flags)
            dayTimesInfo.writeToParcel(out, flags)
        }

        /**
         * Compares only the three constructor values; availability is left out because it always
         * follows from dayTimesInfo.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleAppointmentDayInfo) return false

            if (day != other.day) return false
            if (dayType != other.dayType) return false
            if (dayTimesInfo != other.dayTimesInfo) return false

            return true
        }

        /**
         * Mixes the same three fields that equals compares, using the usual multiply-by-31 scheme,
         * so equal objects hash alike.
         */
        override fun hashCode(): Int {
            var result = day.hashCode()
            result = 31 * result + dayType.hashCode()
            result = 31 * result + dayTimesInfo.hashCode()
            return result
        }

        override fun toString(): String =
            "SingleAppointmentDayInfo(day=$day, dayType=$dayType, dayTimesInfo=$dayTimesInfo)"

        override fun describeContents(): Int = 0

        /**
         * Holds one day's times as a suggested list plus three part-of-day lists; availability is
         * stored as passed in and is not computed from the lists.
         */
        class DayTimesInfo(
            val suggestedTimes: List<TimeInfo>,
            val allMorningTimes: List<TimeInfo>,
            val allAfternoonTimes: List<TimeInfo>,
            val allEveningTimes: List<TimeInfo>,
            val availability: Double,
        ) : Parcelable {
            /**
             * Built once, on first access, by joining morning, afternoon and evening in that
             * order; suggestedTimes is not included. For example, 2 morning, 3 afternoon and 1
             * evening times give a list of 6.
             */
            val allTimes by lazy {
                allMorningTimes + allAfternoonTimes + allEveningTimes
            }

            /**
             * Counts the entries of allTimes whose isAvailable is true, computing allTimes first
             * if needed; if 4 of those 6 times are available, the result is 4.
             */
            val availableTimesCount by lazy {
                allTimes.count { it.isAvailable }
            }

            /**
             * Lays out the four lists in the order suggested, morning, afternoon, evening. Each
             * item goes through writeParcelable, which records its class, so reading needs a class
             * loader.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                // Each list is written as its size followed by its items
                out.writeInt(suggestedTimes.size)
                for (time in suggestedTimes) {
                    out.writeParcelable(time, flags)
                }
                out.writeInt(allMorningTimes.size)
                for (time in allMorningTimes) {
                    out.writeParcelable(time, flags)
                }
                out.writeInt(allAfternoonTimes.size)
                for (time in allAfternoonTimes) {
                    out.writeParcelable(time, flags)
                }
                out.writeInt(allEveningTimes.size)
                for (time in allEveningTimes) {
                    out.writeParcelable(time, flags)
                }
                // Availability is written last, after all four lists, and CREATOR reads it last
                // too.
                out.writeDouble(availability)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DayTimesInfo) return false

                if (suggestedTimes != other.suggestedTimes) return false
                if (allMorningTimes != other.allMorningTimes) return false
                if (allAfternoonTimes != other.allAfternoonTimes) return false
                if (allEveningTimes != other.allEveningTimes) return false
                if (availability.compareTo(other.availability) != 0) return false

                return true
            }

            override fun hashCode(): Int {
                var result = suggestedTimes.hashCode()
                result = 31 * result + allMorningTimes.hashCode()
                result = 31 * result + allAfternoonTimes.hashCode()
                result = 31 * result + allEveningTimes.hashCode()
                result = 31 * result + availability.hashCode()
                return result
            }

            override fun toString(): String =
                "DayTimesInfo(suggestedTimes=$suggestedTimes, allMorningTimes=$allMorningTimes, " +
                    "allAfternoonTimes=$allAfternoonTimes, allEveningTimes=$allEveningTimes, " +
                    "availability=$availability)"

            override fun describeContents(): Int = 0

            /**
             * Reads the fields in the same order that writeToParcel wrote them; reading them in
             * any other order would misread the stream.
             */
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<DayTimesInfo> {
                    override fun createFromParcel(parcel: Parcel): DayTimesInfo {
                        // Each list starts with its count, which sizes the ArrayList and drives
                        // repeat; a count of 0 gives an empty list.
                        val sTSize = parcel.readInt()
                        val sT = ArrayList<TimeInfo>(sTSize)
                        repeat(sTSize) {
                            // The class loader lets Parcel resolve the TimeInfo class that
                            // writeParcelable recorded; the !! throws if an item comes back null.
                            sT.add(parcel.readParcelable<TimeInfo>(DayTimesInfo::class.java.classLoader)!!)
                        }
                        val amTSize = parcel.readInt()
                        val amT = ArrayList<TimeInfo>(amTSize)
                        repeat(amTSize) {
                            amT.add(parcel.readParcelable<TimeInfo>(DayTimesInfo::class.java.classLoader)!!)
                        }
                        val aTSize = parcel.readInt()
                        val aT = ArrayList<TimeInfo>(aTSize)
                        repeat(aTSize) {
                            aT.add(parcel.readParcelable<TimeInfo>(DayTimesInfo::class.java.classLoader)!!)
                        }
                        val eTSize = parcel.readInt()
                        val eT = ArrayList<TimeInfo>(eTSize)
                        repeat(eTSize) {
                            eT.add(parcel.readParcelable<TimeInfo>(DayTimesInfo::class.java.classLoader)!!)
                        }
                        val av = parcel.readDouble()
                        return DayTimesInfo(
                            suggestedTimes = sT,
                            allMorningTimes = amT,
                            allAfternoonTimes = aT,
                            allEveningTimes = eT,
                            availability = av,
                        )
                    }

                    // Gives Parcel a typed array of the requested size, filled with nulls.
                    override fun newArray(s: Int): Array<DayTimesInfo?> = arrayOfNulls(s)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SingleAppointmentDayInfo> {
                override fun createFromParcel(parcel: Parcel): SingleAppointmentDayInfo {
                    // The date was written with writeSerializable, so it is read back the same way
                    // and cast to LocalDate.
                    val dayD = parcel.readSerializable() as LocalDate
                    val dayT = parcel.readParcelable<DayType>(SingleAppointmentDayInfo::class.java.classLoader)!!
                    // Reads the nested fields inline, matching writeToParcel, which called
                    // dayTimesInfo.writeToParcel directly rather than writeParcelable.
                    val dti = DayTimesInfo.CREATOR.createFromParcel(parcel)
                    return SingleAppointmentDayInfo(
                        day = dayD,
                        dayType = dayT,
                        dayTimesInfo = dti,
                    )
                }

                override fun newArray(s: Int): Array<SingleAppointmentDayInfo?> = arrayOfNulls(s)
            }
        }
    }

    /**
     * Holds one DayTimesInfo per appointment on this day. availabilityPerDay is passed in
     * separately and is not derived from that list.
     */
    class GroupAppointmentDayInfo(
        override val day: LocalDate,
        val availabilityPerDay: Double,
        override val dayType: DayType,
        val dayTimesInfo: List<DayTimesInfo>,
    ) : DayInfo() {
        /**
         * For this variant, availability simply returns the constructor's availabilityPerDay.
         */
        override val availability: Double = availabilityPerDay

        /**
         * Parcel layout: day, availabilityPerDay, dayType, the count of dayTimesInfo, and then
         * each entry written inline.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(day)
            out.writeDouble(availabilityPerDay)
            out.writeParcelable(dayType, flags)
            out.writeInt(dayTimesInfo.size)
            for (info in dayTimesInfo) {
                info.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Unlike the single variant, availabilityPerDay is a constructor value here, so it is part
         * of equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupAppointmentDayInfo) return false

            if (day != other.day) return false
            if (availabilityPerDay.compareTo(other.availabilityPerDay) != 0) return false
            if (dayType != other.dayType) return false
            if (dayTimesInfo != other.dayTimesInfo) return false

            return true
        }

        /**
         * Hashes the same four fields, in the same order that equals checks them.
         */
        override fun hashCode(): Int {
            var result = day.hashCode()
            result = 31 * result + availabilityPerDay.hashCode()
            result = 31 * result + dayType.hashCode()
            result = 31 * result + dayTimesInfo.hashCode()
            return result
        }

        override fun toString(): String =
            "GroupAppointmentDayInfo(day=$day, availabilityPerDay=$availabilityPerDay, dayType=$dayType, " +
                "dayTimesInfo=$dayTimesInfo)"

        /**
         * The per-appointment form of a day's times: it is typed to GroupApptTimeInfo and adds
         * appointmentId, barberId and its own dayType.
         */
        class DayTimesInfo(
            val appointmentId: String,
            val barberId: String,
            val suggestedTimes: List<TimeInfo.GroupApptTimeInfo>,
            val allMorningTimes: List<TimeInfo.GroupApptTimeInfo>,
            val allAfternoonTimes: List<TimeInfo.GroupApptTimeInfo>,
            val allEveningTimes: List<TimeInfo.GroupApptTimeInfo>,
            val dayType: DayType,
            val availability: Double,
        ) : Parcelable {
            /**
             * Joins the three part-of-day lists once, on first access, in morning, afternoon,
             * evening order; suggestedTimes is not included.
             */
            val allTimes by lazy {
                allMorningTimes + allAfternoonTimes + allEveningTimes
            }

            val availableTimesCount by lazy {
                // Counts the entries whose available property is true, a different property from
                // the isAvailable used by the single variant's times.
                allTimes.count { it.available }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DayTimesInfo) return false

                if (appointmentId != other.appointmentId) return false
                if (barberId != other.barberId) return false
                if (suggestedTimes != other.suggestedTimes) return false
                if (allMorningTimes != other.allMorningTimes) return false
                if (allAfternoonTimes != other.allAfternoonTimes) return false
                if (allEveningTimes != other.allEveningTimes) return false
                if (dayType != other.dayType) return false
                if (availability.compareTo(other.availability) != 0) return false

                return true
            }

            override fun hashCode(): Int {
                var result = appointmentId.hashCode()
                result = 31 * result + barberId.hashCode()
                result = 31 * result + suggestedTimes.hashCode()
                result = 31 * result + allMorningTimes.hashCode()
                result = 31 * result + allAfternoonTimes.hashCode()
                result = 31 * result + allEveningTimes.hashCode()
                result = 31 * result + dayType.hashCode()
                result = 31 * result + availability.hashCode()
                return result
            }

            override fun toString(): String =
                "DayTimesInfo(appointmentId=$appointmentId, barberId=$barberId, suggestedTimes=$suggestedTimes, " +
                    "allMorningTimes=$allMorningTimes, allAfternoonTimes=$allAfternoonTimes, " +
                    "allEveningTimes=$allEveningTimes, dayType=$dayType, availability=$availability)"

            /**
             * Layout: the two ids, then four length-prefixed lists, then dayType, then
             * availability. Each item is written inline through its own writeToParcel, with no
             * class header.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(appointmentId)
                out.writeString(barberId)
                // Each list is written as its size followed by its items
                out.writeInt(suggestedTimes.size)
                for (time in suggestedTimes) {
                    // Because items go in inline, CREATOR must read them back with
                    // GroupApptTimeInfo.CREATOR instead of readParcelable.
                    time.writeToParcel(out, flags)
                }
                out.writeInt(allMorningTimes.size)
                for (time in allMorningTimes) {
                    time.writeToParcel(out, flags)
                }
                out.writeInt(allAfternoonTimes.size)
                for (time in allAfternoonTimes) {
                    time.writeToParcel(out, flags)
                }
                out.writeInt(allEveningTimes.size)
                for (time in allEveningTimes) {
                    time.writeToParcel(out, flags)
                }
                out.writeParcelable(dayType, flags)
                out.writeDouble(availability)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<DayTimesInfo> {
                    override fun createFromParcel(parcel: Parcel): DayTimesInfo {
                        // Both ids are non-null Strings when written, so the !! only fails if the
                        // stream is out of step with writeToParcel.
                        val aptId = parcel.readString()!!
                        val bId = parcel.readString()!!
                        // Each list is read as a count followed by exactly that many items, in the
                        // order suggested, morning, afternoon, evening.
                        val sTSize = parcel.readInt()
                        val sT = ArrayList<TimeInfo.GroupApptTimeInfo>(sTSize)
                        repeat(sTSize) {
                            sT.add(TimeInfo.GroupApptTimeInfo.CREATOR.createFromParcel(parcel))
                        }
                        val allMTSize = parcel.readInt()
                        val allMT = ArrayList<TimeInfo.GroupApptTimeInfo>(allMTSize)
                        repeat(allMTSize) {
                            allMT.add(TimeInfo.GroupApptTimeInfo.CREATOR.createFromParcel(parcel))
                        }
                        val allATSize = parcel.readInt()
                        val allAT = ArrayList<TimeInfo.GroupApptTimeInfo>(allATSize)
                        repeat(allATSize) {
                            allAT.add(TimeInfo.GroupApptTimeInfo.CREATOR.createFromParcel(parcel))
                        }
                        val allETSize = parcel.readInt()
                        val allET = ArrayList<TimeInfo.GroupApptTimeInfo>(allETSize)
                        repeat(allETSize) {
                            allET.add(TimeInfo.GroupApptTimeInfo.CREATOR.createFromParcel(parcel))
                        }
                        // dayType and availability come after the four lists, matching where
                        // writeToParcel put them.
                        val dT = parcel.readParcelable<DayType>(DayTimesInfo::class.java.classLoader)!!
                        val av = parcel.readDouble()
                        return DayTimesInfo(
                            appointmentId = aptId,
                            barberId = bId,
                            suggestedTimes = sT,
                            allMorningTimes = allMT,
                            allAfternoonTimes = allAT,
                            allEveningTimes = allET,
                            dayType = dT,
                            availability = av,
                        )
                    }

                    override fun newArray(s: Int): Array<DayTimesInfo?> = arrayOfNulls(s)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GroupAppointmentDayInfo> {
                // Reads day, availabilityPerDay and dayType in that order, matching writeToParcel.
                override fun createFromParcel(parcel: Parcel): GroupAppointmentDayInfo {
                    val d = parcel.readSerializable() as LocalDate
                    val av = parcel.readDouble()
                    val dT = parcel.readParcelable<DayType>(GroupAppointmentDayInfo::class.java.classLoader)!!
                    // The count says how many DayTimesInfo entries follow; each one is read inline
                    // with the nested CREATOR, and 0 gives an empty list.
                    val dtiSize = parcel.readInt()
                    val dti = ArrayList<DayTimesInfo>(dtiSize)
                    repeat(dtiSize) {
                        dti.add(DayTimesInfo.CREATOR.createFromParcel(parcel))
                    }
                    return GroupAppointmentDayInfo(
                        day = d,
                        availabilityPerDay = av,
                        dayType = dT,
                        dayTimesInfo = dti,
                    )
                }

                // Gives Parcel a typed array of the requested size, filled with nulls.
                override fun newArray(s: Int): Array<GroupAppointmentDayInfo?> = arrayOfNulls(s)
            }
        }
    }
}

/**
 * Produces the date's toString form (ISO yyyy-MM-dd for LocalDate), then a dash, then the id. A
 * null id becomes the text "null" through the string template, so every null id on the same day
 * gets the same key.
 */
internal fun formatDayKey(id: String?, day: LocalDate) = "$day-$id"
