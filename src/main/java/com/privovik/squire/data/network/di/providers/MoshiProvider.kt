/*
 * Builds a Moshi with explicit adapters for date, time, duration, zone and currency types, for a
 * range type, a card brand, several response and request enums, and SearchResponse. Construction
 * takes two stages: every adapter except SearchResponse's goes into a base instance, and that
 * instance is then handed to SearchResponseJsonAdapter and extended with it. Nine of the
 * EnumJsonAdapter registrations fall back to a catch-all constant, so enum values the app does not
 * list decode without failing. The nullSafe wrappers let selected types read and write JSON null.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.data.payment.payfac.TokenType
import com.privovik.common.network.adapters.CurrencyJsonAdapter
import com.privovik.common.network.adapters.DayOfWeekJsonAdapter
import com.privovik.common.network.adapters.DurationJsonAdapter
import com.privovik.common.network.adapters.LocalDateJsonAdapter
import com.privovik.common.network.adapters.LocalDateTimeJsonAdapter
import com.privovik.common.network.adapters.UtcDateTimeJsonAdapter
import com.privovik.common.network.adapters.ZoneIdJsonAdapter
import com.privovik.common.network.adapters.ZonedDateTimeJsonAdapter
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.data.features.customers.api.NotificationResponse
import com.privovik.squire.data.features.search.SearchResponse
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.privovik.squire.data.network.adapters.AppointmentPaymentStatusJsonAdapter
import com.privovik.squire.data.network.adapters.AppointmentStatusJsonAdapter
import com.privovik.squire.data.network.adapters.EnumIntJsonAdapter
import com.privovik.squire.data.network.adapters.PaymentCardResponseBrandJsonAdapter
import com.privovik.squire.data.network.adapters.RangeJsonAdapter
import com.privovik.squire.data.network.adapters.SearchResponseJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Currency
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

/**
 * This provider has no dependencies, and each get() builds a fresh Moshi from scratch, so callers
 * share one instance only if the injection binding caches it.
 */
class MoshiProvider @Inject constructor(
) : Provider<Moshi> {
    override fun get(): Moshi {

        // Each add(Type, adapter) binds exactly that type and is consulted before Moshi's built-in
        // adapters for it. withUnknownFallback maps an unrecognised enum string to the given
        // constant: for example, a platform string not in AppointmentResponse.Platform decodes as
        // Platform.Other instead of throwing JsonDataException. CartRequest.Action has no
        // fallback, so an unknown name there still throws. nullSafe() makes an adapter return null
        // for JSON null and write null for a null value; it wraps the LocalDate, LocalDateTime,
        // ZonedDateTime and UtcDateTime adapters, Appointment.Status, CartRequest.Action, and the
        // two PromoResponse kinds. Each of those kinds is built by EnumIntJsonAdapter from its
        // class, enumConstants and UNKNOWN.
        val builder: Moshi.Builder = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(DayOfWeek::class.java, DayOfWeekJsonAdapter())
            .add(Duration::class.java, DurationJsonAdapter())
            .add(Currency::class.java, CurrencyJsonAdapter())
            .add(LocalDate::class.java, LocalDateJsonAdapter().nullSafe())
            .add(LocalDateTime::class.java, LocalDateTimeJsonAdapter().nullSafe())
            .add(ZonedDateTime::class.java, ZonedDateTimeJsonAdapter().nullSafe())
            .add(UtcDateTime::class.java, UtcDateTimeJsonAdapter().nullSafe())
            .add(ZoneId::class.java, ZoneIdJsonAdapter())
            .add(ShopServiceResponse.Range::class.java, RangeJsonAdapter())
            .add(
                PaymentCardResponse.Details.Brand::class.java,
                PaymentCardResponseBrandJsonAdapter()
            )
            .add(
                CartResponse.Adjustment.Type::class.java,
                EnumJsonAdapter.create(CartResponse.Adjustment.Type::class.java)
                    .withUnknownFallback(CartResponse.Adjustment.Type.UNKNOWN)
            )
            .add(
                CartResponse.Payment.Type::class.java,
                EnumJsonAdapter.create(CartResponse.Payment.Type::class.java)
                    .withUnknownFallback(CartResponse.Payment.Type.UNKNOWN)
            )
            .add(
                CartResponse.Payment.State::class.java,
                EnumJsonAdapter.create(CartResponse.Payment.State::class.java)
                    .withUnknownFallback(CartResponse.Payment.State.UNKNOWN)
            )
            .add(
                TokenType::class.java,
                EnumJsonAdapter.create(TokenType::class.java)
                    .withUnknownFallback(TokenType.UNKNOWN)
            )
            .add(Appointment.Status::class.java, AppointmentStatusJsonAdapter().nullSafe())
            .add(
                PromoResponse.Kind::class.java,
                EnumIntJsonAdapter(
                    PromoResponse.Kind::class.java,
                    PromoResponse.Kind::class.java.enumConstants,
                    PromoResponse.Kind.UNKNOWN,
                    true
                ).nullSafe()
            )
            .add(
                PromoResponse.Rule.Kind::class.java,
                EnumIntJsonAdapter(
                    PromoResponse.Rule.Kind::class.java,
                    PromoResponse.Rule.Kind::class.java.enumConstants,
                    PromoResponse.Rule.Kind.UNKNOWN,
                    true
                ).nullSafe()
            )
            .add(Appointment.PaymentStatus::class.java, AppointmentPaymentStatusJsonAdapter())
            .add(
                HomeAppointmentsInfo.State::class.java,
                EnumJsonAdapter.create(HomeAppointmentsInfo.State::class.java)
                    .withUnknownFallback(HomeAppointmentsInfo.State.Unknown)
            )
            .add(
                Appointment.PaymentType::class.java,
                EnumJsonAdapter.create(Appointment.PaymentType::class.java)
                    .withUnknownFallback(Appointment.PaymentType.Unknown)
            )
            .add(
                AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type::class.java,
                EnumJsonAdapter.create(AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type::class.java)
                    .withUnknownFallback(AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type.UNKNOWN)
            )
            .add(
                AppointmentResponse.Platform::class.java,
                EnumJsonAdapter.create(AppointmentResponse.Platform::class.java)
                    .withUnknownFallback(AppointmentResponse.Platform.Other)
            )
            .add(
                CartRequest.Action::class.java,
                EnumJsonAdapter.create(CartRequest.Action::class.java)
                    .nullSafe()

            )
            .add(
                NotificationResponse.ResourceType::class.java,
                EnumJsonAdapter.create(NotificationResponse.ResourceType::class.java)
                    .withUnknownFallback(NotificationResponse.ResourceType.UNKNOWN)
            )

        // SearchResponseJsonAdapter takes a Moshi in its constructor, so it is created from the
        // finished base instance, which already holds every adapter above. newBuilder copies those
        // registrations and appends this one. The returned Moshi decodes SearchResponse with the
        // custom adapter, while baseMoshi itself has no entry for SearchResponse.
        return builder.build().let { baseMoshi ->
            return@let baseMoshi.newBuilder()
                .add(SearchResponse::class.java, SearchResponseJsonAdapter(baseMoshi))
                .build()
        }
    }
}
