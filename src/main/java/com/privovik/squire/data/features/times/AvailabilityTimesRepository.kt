/*
 * Turns the raw availability responses into app models for the booking screens. Each public method
 * sends the chosen services either as a total in minutes or as a comma-joined id list and calls
 * one endpoint. On success it moves server timestamps into the shop's time zone and classifies
 * days. The next-available methods return one local date-time, or a NoNextAvailableTimeException
 * failure when the server gives none. The range methods return one entry per day the server sent.
 */
package com.privovik.squire.data.features.times

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import java.time.LocalDate
import javax.inject.Inject

/**
 * Sums the booking length: a fixed service adds its duration and a ranged service adds the top of
 * its range. A 30-minute service plus a 20–45 minute range gives 75, and an empty list gives 0.
 */
fun List<Service>.sumServiceMinutes(): Long {
    var minutes = 0L
    for (element in this) {
        minutes += when (element) {
            is Service.DefaultService -> element.duration.toMinutes()
            is Service.RangeOfServices -> element.durationRange.max.toMinutes()
        }
    }
    return minutes
}

/**
 * Ids are joined with commas and no spaces, so ids a and b become a,b.
 */
fun List<Service>.joinToServerString(): String =
    joinToString(separator = ",") { it.id }

class AvailabilityTimesRepository @Inject internal constructor(
    private val api: AvailabilityTimesApi
) {

    suspend fun getBarberNextAvailableTimeAfterDate(
        barber: Barber,
        shop: Shop,
        services: List<Service>,
        afterDate: LocalDate
    ): Try<DateTimeInfo.BarberDateTimeInfo> {
        // The error is put into a new Failure because the result's type parameter differs from the
        // API's.
        return when (
            val result = api.getBarberNextAvailableTime(
                barberId = barber.id,
                shopId = shop.id,
                date = afterDate.toString(),
                serviceDuration = services.sumServiceMinutes()
            )
        ) {
            is Try.Success -> {
                // The instant is moved to the shop's zone before the zone is dropped, so the local
                // date-time shows the shop's clock, not the device's. A success with no dateTime
                // becomes a failure, not an empty success.
                val dateTime = result.value.dateTime
                    ?.withZoneSameInstant(shop.timeZone)
                    ?.toLocalDateTime()
                    ?: return Try.Failure(NoNextAvailableTimeException())
                Try.Success(DateTimeInfo.BarberDateTimeInfo(dateTime))
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    suspend fun getBarberAvailability(
        barber: Barber,
        shop: Shop,
        services: List<Service>,
        startDate: LocalDate,
        endDate: LocalDate,
    ): Try<List<DayInfo.SingleAppointmentDayInfo>> {
        return api.getBarberScheduleTimeRange(
            barberId = barber.id,
            from = startDate.toString(),
            to = endDate.toString(),
            serviceDuration = services.sumServiceMinutes()
        ).map {
            // The booking limit counts from the device's current date plus the barber's
            // advance-booking days.
            val advanceBookEndDate = LocalDate.now().plusDays(barber.advanceBookDays.toLong())
            val shopTimeZone = shop.timeZone
            it.map { response ->
                val times = response.times
                // Only the three periods decide whether a day has times; suggested times are not
                // checked.
                val hasNoTimes =
                    times.morning.isEmpty() && times.afternoon.isEmpty() && times.evening.isEmpty()
                DayInfo.SingleAppointmentDayInfo(
                    day = response.day,
                    dayType = when {
                        // Branches are tried in order. Today wins even with no times, and any
                        // other day with times is a Workday. An empty day is a DayOff before the
                        // limit and OutsideBookRange from the limit on. With 14 advance days, an
                        // empty day 5 days out is a DayOff and one 20 days out is
                        // OutsideBookRange.
                        response.day == LocalDate.now(shopTimeZone) -> DayType.Today(!hasNoTimes)
                        !hasNoTimes -> DayType.Workday
                        response.day < advanceBookEndDate -> DayType.DayOff
                        else -> DayType.OutsideBookRange
                    },
                    dayTimesInfo = DayInfo.SingleAppointmentDayInfo.DayTimesInfo(
                        suggestedTimes = response.suggestedTimes.map { shopTime ->
                            shopTime.toBarberTimeInfo(shopTimeZone)
                        },
                        allMorningTimes = times.morning.map { shopTime ->
                            shopTime.toBarberTimeInfo(shopTimeZone)
                        },
                        allAfternoonTimes = times.afternoon.map { shopTime ->
                            shopTime.toBarberTimeInfo(shopTimeZone)
                        },
                        allEveningTimes = times.evening.map { shopTime ->
                            shopTime.toBarberTimeInfo(shopTimeZone)
                        },
                        availability = response.availability
                    )
                )
            }
        }
    }

    suspend fun getShopNextAvailableTimeAfterDate(
        shop: Shop,
        services: List<Service>,
        afterDate: LocalDate
    ): Try<DateTimeInfo.ShopDateTimeInfo> {
        // The selected services go to the server as one joined string, so the search covers only
        // times long enough for them.
        val servicesCsv = services.joinToServerString()
        return when (
            val result = api.getNextShopAvailableTime(
                shopId = shop.id,
                date = afterDate.toString(),
                services = servicesCsv
            )
        ) {
            is Try.Success -> {
                val response = result.value
                val dateTime = response.dateTime
                    ?.withZoneSameInstant(shop.timeZone)
                    ?.toLocalDateTime()
                    ?: return Try.Failure(NoNextAvailableTimeException())
                // The barber id from the response goes into the result, so the caller knows which
                // barber holds the slot.
                Try.Success(DateTimeInfo.ShopDateTimeInfo(dateTime, response.barberId!!))
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    suspend fun getShopAvailability(
        shop: Shop,
        services: List<Service>,
        startDate: LocalDate,
        endDate: LocalDate,
    ): Try<List<DayInfo.SingleAppointmentDayInfo>> {
        // Unlike the barber calls, the shop endpoint receives service ids, not a duration.
        val servicesCsv = services.joinToServerString()

        return api.getShopScheduleTimeRange(
            shopId = shop.id,
            from = startDate.toString(),
            to = endDate.toString(),
            services = servicesCsv
        ).map {
            // Day classification follows getBarberAvailability. Here the limit uses the shop's
            // advance-booking days, and slots go through toShopTimeInfo.
            val advanceBookEndDate = LocalDate.now().plusDays(shop.advanceBookDays.toLong())
            val shopTimeZone = shop.timeZone
            it.map { response ->
                val times = response.times
                val hasNoTimes =
                    times.morning.isEmpty() && times.afternoon.isEmpty() && times.evening.isEmpty()
                DayInfo.SingleAppointmentDayInfo(
                    day = response.day,
                    dayType = when {
                        response.day == LocalDate.now(shopTimeZone) -> DayType.Today(!hasNoTimes)
                        !hasNoTimes -> DayType.Workday
                        response.day < advanceBookEndDate -> DayType.DayOff
                        else -> DayType.OutsideBookRange
                    },
                    dayTimesInfo = DayInfo.SingleAppointmentDayInfo.DayTimesInfo(
                        suggestedTimes = response.suggestedTimes.map { shopTime ->
                            shopTime.toShopTimeInfo(shopTimeZone)
                        },
                        allMorningTimes = times.morning.map { shopTime ->
                            shopTime.toShopTimeInfo(shopTimeZone)
                        },
                        allAfternoonTimes = times.afternoon.map { shopTime ->
                            shopTime.toShopTimeInfo(shopTimeZone)
                        },
                        allEveningTimes = times.evening.map { shopTime ->
                            shopTime.toShopTimeInfo(shopTimeZone)
                        },
                        availability = response.availability
                    )
                )
            }
        }
    }

    suspend fun getGroupApptAvailability(
        shop: Shop,
        barbers: List<Barber>,
        body: GroupApptAvailabilityDayRequest,
        startDate: LocalDate,
        endDate: LocalDate,
    ): Try<List<DayInfo.GroupAppointmentDayInfo>> {
        // The tightest limit in the group applies: with barbers allowing 7 and 30 days the limit
        // is 7 days. With no barbers, the shop's own value is used.
        val advanceBookEndDate =
            LocalDate.now().plusDays(
                (barbers.minOfOrNull { it.advanceBookDays } ?: shop.advanceBookDays).toLong()
            )

        // The body is sent as given; the barbers list is used only to compute the booking limit.
        return api.postGroupApptScheduleTimeRange(
            shopId = shop.id,
            from = startDate.toString(),
            to = endDate.toString(),
            body = body
        ).map {
            val shopTimeZone = shop.timeZone
            it.map { response ->
                val day = response.day
                // Each barber's slots for the day are classified separately, with the
                // single-appointment rules, and keep their appointment and barber ids.
                val dayTimes = response.barberTimes.map { times ->
                    val timesInfo = times.times
                    val hasNoTimes = timesInfo.morning.isEmpty()
                            && timesInfo.afternoon.isEmpty()
                            && timesInfo.evening.isEmpty()

                    DayInfo.GroupAppointmentDayInfo.DayTimesInfo(
                        appointmentId = times.id,
                        barberId = times.barberId,
                        suggestedTimes = times.suggestedTimes.map { shopTime ->
                            shopTime.toTimeInfo(shopTimeZone)
                        },
                        allMorningTimes = timesInfo.morning.map { shopTime ->
                            shopTime.toTimeInfo(shopTimeZone)
                        },
                        allAfternoonTimes = timesInfo.afternoon.map { shopTime ->
                            shopTime.toTimeInfo(shopTimeZone)
                        },
                        allEveningTimes = timesInfo.evening.map { shopTime ->
                            shopTime.toTimeInfo(shopTimeZone)
                        },
                        dayType = when {
                            response.day == LocalDate.now(shopTimeZone) -> DayType.Today(!hasNoTimes)
                            !hasNoTimes -> DayType.Workday
                            day < advanceBookEndDate -> DayType.DayOff
                            else -> DayType.OutsideBookRange
                        },
                        availability = times.availability
                    )
                }

                // The whole group is off that day as soon as any barber has a day off
                val hasNoTimes = dayTimes.any { it.dayType == DayType.DayOff }
                DayInfo.GroupAppointmentDayInfo(
                    day = response.day,
                    availabilityPerDay = response.availabilityPerDay,
                    dayType = when {
                        // Today reports times unless some barber is off. Otherwise a day before
                        // the group limit is a Workday and a later one is OutsideBookRange,
                        // whatever types the individual barbers got.
                        day == LocalDate.now(shopTimeZone) -> DayType.Today(!hasNoTimes)
                        hasNoTimes -> DayType.DayOff
                        day < advanceBookEndDate -> DayType.Workday
                        else -> DayType.OutsideBookRange
                    },
                    dayTimesInfo = dayTimes
                )
            }
        }
    }
}
