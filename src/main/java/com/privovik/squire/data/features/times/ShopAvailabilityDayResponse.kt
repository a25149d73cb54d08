/*
 * Models one day of shop availability read from JSON: the date, a list of suggested slots, the
 * same kind of slots grouped into morning, afternoon and evening, and a numeric availability
 * value. Each slot can be turned into a TimeInfo.ShopTimeInfo for a chosen zone.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ShopAvailabilityDayResponse(
	@Json(name = "day") val day: LocalDate,
	@Json(name = "suggestedTimes") val suggestedTimes: List<ShopAvailabilityTimeResponse>,
	@Json(name = "times") val times: ShopAvailabilityTimesResponse,
	@Json(name = "availability") val availability: Double
) {

	@JsonClass(generateAdapter = true)
	data class ShopAvailabilityTimeResponse(
		@Json(name = "time") val time: ZonedDateTime,
		@Json(name = "available") val available: Boolean,
		@Json(name = "barberIds") val barberIds: List<String>
	) {

		fun toShopTimeInfo(zoneId: ZoneId): TimeInfo.ShopTimeInfo
		{
			// Moves the slot's instant into zoneId and keeps only the clock time, dropping date
			// and offset; for example, 09:00 at offset +00:00, read in a zone two hours ahead,
			// gives 11:00.
			val localTime = time.withZoneSameInstant(zoneId).toLocalTime()
			return TimeInfo.ShopTimeInfo(localTime, available, barberIds)
		}
	}

	@JsonClass(generateAdapter = true)
	data class ShopAvailabilityTimesResponse(
		@Json(name = "morning") val morning: List<ShopAvailabilityTimeResponse>,
		@Json(name = "afternoon") val afternoon: List<ShopAvailabilityTimeResponse>,
		@Json(name = "evening") val evening: List<ShopAvailabilityTimeResponse>
	)
}
