/*
 * Contract for storing review prompt state: booking count, love-it flag, last NPS showing date,
 * and reset.
 */
package com.privovik.squire.screens.review.data

import java.time.LocalDate

interface InAppReviewStore {

	fun setBookingCount(count: Int)

	fun getBookingCount(): Int?

	fun markLoveItClicked()

	fun isLoveItClicked(): Boolean

	fun setLastNpsShowingDate(date: LocalDate)

	fun getLastNpsShowingDate(): LocalDate

	fun reset()
}
