@file:JvmName("ExtensionsKt")

package com.privovik.squire.utils

import com.privovik.common.Money
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.EmailCreator
import com.privovik.common.utils.DateUtils
import com.privovik.common.utils.usesMetric
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.services.Service.DefaultService
import com.privovik.squire.data.features.services.Service.RangeOfServices
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squireui.rows.RowPayment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

/**
 * The version string and the caller's description are passed as format arguments after the locale
 * name, so the string resource's placeholders must take them in that order.
 */
fun EmailCreator.createAppReviewEmail(
    description: String
) {
    activityWatcher.callWithActivity { activity ->
        val shopName = activity.getString(R.string.locale_name)
        val emailSubject: Text = Text.ResText(R.string.internals_suggestReviewSubject)
        val emailMessage: Text = Text.ResText(R.string.internals_suggestReviewMessage)
        val supportEmail = Text.ResText(
            R.string.internals_suggestReviewEmail, listOf(
                shopName, "3.16-examplebrand-", description
            )
        )
        compose(
            recipient = emailMessage,
            subject = emailSubject,
            message = supportEmail
        )
    }
}

/**
 * Uses the same argument order as the review email: locale name, version string, then description.
 */
fun EmailCreator.createSupportEmail(
    description: String
) {
    activityWatcher.callWithActivity { activity ->
        val shopName = activity.getString(R.string.locale_name)
        val emailSubject: Text = Text.ResText(R.string.internals_helpSubject)
        val emailMessage: Text = Text.ResText(
            R.string.internals_helpEmail,
            listOf(shopName, "3.16-examplebrand-", description)
        )
        // No subject is passed here, so the mail carries only the formatted help message.
        compose(
            recipient = emailSubject,
            subject = null,
            message = emailMessage
        )
    }
}

/**
 * Formats the shop's [Shop.distance] as a distance, see [formatDistance]
 */
fun formatShopRating(shop: Shop, isApproximate: Boolean): Text.ResText? =
    shop.distance?.let { formatDistance(it, isApproximate) }

/**
 * Formats the distance to either XX or X.X, also converting to Kilometers if necessary
 */
fun formatDistance(miles: Double, isApproximate: Boolean): Text.ResText {
    val locale = Locale.getDefault(Locale.Category.FORMAT)
    // The threshold is checked in miles, before any conversion. For example, 8 miles in a metric
    // locale is about 12.87 km and still uses "#.#", giving "12.9".
    val pattern = if (miles > 10) "#" else "#.#"
    val textRes = if (locale.usesMetric) {
        R.string.kmAway
    } else {
        R.string.milesAway
    }
    // The label resource and the numeric value must agree on units, so both depend on the same
    // usesMetric check.
    val distance = if (locale.usesMetric) {
        // kilometers in one mile
        miles * 1.609344
    } else {
        miles
    }
    // The symbols come from the format locale, so the decimal separator follows the user's locale,
    // e.g. "2,5" instead of "2.5".
    val format = DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale)).format(distance)
    return Text.ResText(textRes, listOf(if (isApproximate) "~$format" else format))
}

/**
 * Formats the cost required to be able to efficiently complete all passed services. If any are
 * "range of services" and at least one service is not a range without spread, it will use the
 * ranges and then formats it, otherwise just add the costs together and format them.
 */
fun formatServicesCost(main: Long, additional: List<Service>): Text.PlainText? {
    // With no additional services there is nothing to add to main, so no cost is shown at all.
    return if (additional.isEmpty()) {
        null
    } else if (additional.any { it is RangeOfServices } &&
        additional.any { it !is RangeOfServices || it.costRange.hasRange }
    ) {
        // The currency is taken from the first additional service and assumed for main as well, so
        // all services are expected to share one currency.
        val defaultCurrency = additional.first().cost.currency
        val defaultCostRange =
            RangeOfServices.CostRange(Money(defaultCurrency, main), Money(defaultCurrency, main))
        // Default services add their fixed cost to both bounds. For example, main 10 plus a
        // service of 5 plus a range of 20-30 gives 35-45.
        val totalCost = additional.fold(initial = defaultCostRange) { total, next ->
            when (next) {
                is DefaultService -> {
                    val min = total.min + next.cost
                    val max = total.max + next.cost
                    RangeOfServices.CostRange(min, max)
                }
                is RangeOfServices -> RangeOfServices.CostRange(
                    min = total.min + next.costRange.min,
                    max = total.max + next.costRange.max
                )
            }
        }

        totalCost.formatCostRange()
    } else {
        // This path only runs when ranges are absent or none of them spread, so summing each cost
        // gives a single value.
        val defaultCost = Money(additional.first().cost.currency, main)
        val totalCost = additional.fold(initial = defaultCost) { total, next ->
            total + next.cost
        }
        Text.PlainText(Money.format2(totalCost))
    }
}

/**
 * Formats the cost required to complete this service. If it is a range of services, it will display
 * the range, if it is a single simple service, it will just display the cost.
 */
fun Service?.formatServiceCost() = when (this) {
    is DefaultService -> Text.PlainText(Money.format2(cost))
    is RangeOfServices -> costRange.run { if (hasRange) formatCostRange() else Text.PlainText(Money.format2(cost)) }
    null -> null
}

/**
 * Formats the duration required to complete this service. If it is a range of services, it will
 * display the range, if it is a single simple service, it will just display the time
 */
fun Service?.formatServiceDuration() = when (this) {
    is DefaultService -> DateUtils.formatDuration(duration)
    is RangeOfServices -> durationRange.run { if (hasRange) formatDurationRange() else DateUtils.formatDuration(duration) }
    null -> null
}

/**
 * Formats the duration required to be able to efficiently complete all passed services. If any are
 * "range of services" it will use the ranges and then formats it, otherwise if all default services,
 * just add them together and format them.
 */
fun formatServicesDuration(services: List<Service>) =
    if (services.isEmpty()) {
        // An empty list yields null rather than a zero duration.
        null
    } else if (services.any { it is RangeOfServices }) {
        // The fold starts at zero because, unlike the cost, there is no base duration. A 30-minute
        // service plus a 15-45 range gives 45-75 minutes.
        val defaultDurationRange =
            RangeOfServices.DurationRange(Duration.ofMinutes(0), Duration.ofMinutes(0))
        val totalDuration = services.fold(initial = defaultDurationRange) { total, next ->
            when (next) {
                is DefaultService -> {
                    val min = total.min + next.duration
                    val max = total.max + next.duration
                    RangeOfServices.DurationRange(min, max)
                }
                is RangeOfServices -> RangeOfServices.DurationRange(
                    min = total.min + next.durationRange.min,
                    max = total.max + next.durationRange.max
                )
            }
        }
        totalDuration.formatDurationRange()
    } else {
        DateUtils.formatDuration(services.fold(initial = Duration.ofMinutes(0)) { total, next ->
            total + next.duration
        })
    }

/**
 * Formats the [RangeOfServices.CostRange] to either be displayed as X-X, if it represents a range,
 * or just as X, as a simple plain cost
 */
fun RangeOfServices.CostRange.formatCostRange(): Text.PlainText {
    val min = min
    return if (hasRange) {
        val max = max
        val text = Money.format2(min) + " - " + Money.format2(max)
        Text.PlainText(text)
    } else {
        val text = Money.format2(min)
        Text.PlainText(text)
    }
}

/**
 * Formats the [RangeOfServices.DurationRange] anywhere from minutes, hours, or a combination of the two
 */
fun RangeOfServices.DurationRange.formatDurationRange(): Text = if (!hasRange) {
    DateUtils.formatDuration(min)
} else {
    // If min is under an hour, the text reads "min-max minutes", e.g. 30-45 gives "30-" followed
    // by the minute string for 45.
    val minMinutes = min.toMinutes()
    val max = max

    // When both bounds are whole hours, the range is shown in hours, e.g. 60-120 gives "1-"
    // followed by the hour string for 2. Any other mix, such as 90-150, shows only the minimum
    // followed by " +".
    when {
        (minMinutes < 60) -> Text.ConcatenatedText(
            listOf(
                Text.PlainText("${min.toMinutes()}-"),
                Text.ResText(R.string.service_minute, listOf(max.toMinutes()))
            )
        )
        ((min.toMinutes() % 60L) == 0L) && ((max.toMinutes() % 60L) == 0L) -> Text.ConcatenatedText(
            listOf(
                Text.PlainText("${min.toHours()}-"),
                Text.ResText(R.string.service_hour, listOf(max.toHours()))
            )
        )
        else -> {
            Text.ConcatenatedText(
                listOf(
                    DateUtils.formatDuration(min),
                    Text.PlainText(" +")
                )
            )
        }
    }
}

fun BookingOrder.ApptItem.BookedItem.createCalendarEvent(
    shop: Shop,
): CalendarEventCreator.CalendarEvent {
    val appointment = this
    // The title falls back to a generic "appointment" string when there is no first service or it
    // has no name.
    val title: Text = appointment.services.firstOrNull()?.name?.let { Text.PlainText(it) }
        ?: Text.ResText(R.string.appointment)

    // The start is converted to the device zone so the calendar entry shows local wall-clock time.
    // The instant itself is unchanged.
    val startTime: ZonedDateTime = appointment.dateTime.zonedDateTime
        .withZoneSameInstant(ZoneId.systemDefault())

    val duration: Duration = appointment.duration

    val endTime: ZonedDateTime = startTime.plus(duration)

    val locationDescription = shop.address.toString()
        .let { Text.PlainText(it) }

    // Each service becomes "name - description", or just the name when there is no description.
    // The list's toString wraps the result as "[a - b, c]".
    val services = appointment.services
        .map { s -> listOfNotNull(s.name, s.description).joinToString(" - ") }
        .toString()

    val description: Text = Text.ResText(
        R.string.notification_reminder_body_plural,
        listOf(
            appointment.confirmationCode,
            appointment.barber?.name?.fullName ?: "",
            appointment.customer?.name?.fullName ?: "",
            duration,
            services.substring(1, services.lastIndex)
        )
    )


    return CalendarEventCreator.CalendarEvent(
        title = title,
        description = description,
        location = locationDescription,
        start = startTime,
        end = endTime
    )
}

fun BookingOrder.PaymentInfo.Payment.toPaymentSource(): RowPayment.PaymentSource {
    val last4 = cardInfo?.last4.orEmpty()
    // Order matters: the Apple Pay flag wins over the gift card type and over the card brand.
    return when {
        isApplePay -> RowPayment.PaymentSource(
            type = RowPayment.UiPaymentType.APPLE_PAY,
            last4 = last4
        )
        // Gift card rows carry no last4 value.
        type == CartResponse.Payment.Type.GIFT_CARD -> RowPayment.PaymentSource(type = RowPayment.UiPaymentType.GIFTCARD)
        else -> {
            RowPayment.PaymentSource(
                type = when (cardInfo?.brand?.value) {
                    "Visa" -> RowPayment.UiPaymentType.VISA
                    "Master", "MasterCard" -> RowPayment.UiPaymentType.MASTER_CARD
                    "Card" -> RowPayment.UiPaymentType.UNKNOWN
                    "American Express", "AmericanExpress" -> RowPayment.UiPaymentType.AMERICAN_EXPRESS
                    "Diners Club", "DinersClub" -> RowPayment.UiPaymentType.DINERS
                    "Jcb" -> RowPayment.UiPaymentType.JCB
                    "Discover" -> RowPayment.UiPaymentType.DISCOVER
                    "Google Pay" -> RowPayment.UiPaymentType.GOOGLE_PAY
                    "Apple Pay" -> RowPayment.UiPaymentType.APPLE_PAY
                    // A missing brand maps to UNKNOWN, while any unrecognised brand string maps to
                    // PUBLIC_PAID.
                    null -> RowPayment.UiPaymentType.UNKNOWN
                    else -> RowPayment.UiPaymentType.PUBLIC_PAID
                },
                last4 = last4
            )
        }
    }
}
