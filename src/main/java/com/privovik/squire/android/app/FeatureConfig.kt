/*
 * Declares each feature flag and numeric setting as an object built by flag() or value(), which
 * also record it in one shared list. That list becomes the key-to-default map that [defaults]
 * returns. A flag is read with getBoolean and a setting with getLong on the ConfigProvider passed
 * in, so the answer comes from the provider alone and the declared default is not read there. Two
 * flags are private and reached only through the nested FeatureFlags and BookingFeatureFlag
 * objects.
 */
package com.privovik.squire.android.app

import com.privovik.common.remoteconfig.ConfigProvider

/**
 * The app's feature flags and numeric settings: each has its remote-config key and the default
 * used until the remote config has a value for it.
 */
object FeatureConfig {

    /**
     * The constructor is internal, so new flags can only be made inside this module; a Flag built
     * outside flag() would not be registered and would be missing from [defaults].
     */
    class Flag internal constructor(val key: String, val default: Boolean) {
        fun isEnabled(configProvider: ConfigProvider): Boolean = configProvider.getBoolean(key)
    }

    /**
     * Mirrors Flag for numeric settings; both [read] and [valueFrom] return getLong for the key,
     * and [default] is reported only through [defaults].
     */
    class Value internal constructor(val key: String, val default: Long) {
        fun read(configProvider: ConfigProvider): Long = configProvider.getLong(key)

        fun valueFrom(configProvider: ConfigProvider): Long = read(configProvider)
    }

    /**
     * Holds Flag and Value objects in declaration order. It must stay declared above the first
     * flag() call: object properties initialize top to bottom, so a registration made before this
     * line would find the list not yet set.
     */
    private val all = mutableListOf<Any>()

    /**
     * If two declarations used the same key, [defaults] would keep only the later one's default,
     * because associate keeps the last pair for each key.
     */
    private fun flag(key: String, default: Boolean = false) = Flag(key, default).also { all += it }

    private fun value(key: String, default: Long) = Value(key, default).also { all += it }

    /**
     * Unless a default is passed, a flag defaults to false; maps, mapSearch and the other flags
     * given default = true start enabled.
     */
    val darkMode = flag("dark-mode")
    val fullstory = flag("fullstory")
    val googleSignIn = flag("google-sign-in")
    val googlePay = flag("google-pay")
    val maps = flag("maps", default = true)
    val mapSearch = flag("map-search", default = true)
    val bookNoPay = flag("book-no-pay")
    val payFac = flag("payfac")
    val flexibleTipping = flag("flexible-tipping")
    val showUnavailableTimeslots = flag("show-unavailable-timeslots")
    val waitingLists = flag("waiting-lists")
    val verifyPhone = flag("verify-phone")
    val restoreAccount = flag("restore-account")
    val deleteAccount = flag("delete-account", default = true)
    val previousAppointments = flag("previous-appointments", default = true)
    val enableCalendarEvents = flag("enable-calendar-events", default = true)
    val enableShopMarketplaceDataInSearches = flag("enable-shop-marketplace-data-in-searches")
    val surveys = flag("surveys")
    val customerSurveys = flag("customer-surveys")
    val textReviews = flag("text-reviews")
    val clientApptReviews = flag("client-appt-reviews")
    val clientApptTextReviews = flag("client-appt-text-reviews")
    val gaNewFeatureModal = flag("ga-new-feature-modal")
    val forceUpdateOnSplash = flag("force-update-on-splash", default = true)
    val APPT_REVIEWS = flag("appt-reviews")

    /**
     * Defaults are Longs, so shops-limit enters [defaults] as 50L and interstitial-bookings-count
     * as 0L.
     */
    val shopsLimit = value("shops-limit", 50)
    val npsSurveyApptsCount = value("nps-survey-appts-count", 3)
    val npsAppointmentsThreshold = value("nps-appointments-threshold", 3)
    val interstitialBookingsCount = value("interstitial-bookings-count", 0)
    val directFlowBookingsCount = value("direct-flow-bookings-count", 0)
    val forceUpdateIntervalDays = value("force-update-interval-days", 1)
    val updateStateDelay = value("update-state-delay", 0)
    val FEATURE_FETCH_LOCATION_RANGE_IN_KM = value("fetch-location-range-in-km", 50)

    /**
     * These are private but still go through flag(), so "payments" (true) and "booking-wallet"
     * (false) still appear in [defaults].
     */
    private val payments = flag("payments", default = true)
    private val bookingWallet = flag("booking-wallet")

    object FeatureFlags {
        // Answers the private payments flag from the provider, so callers outside this object can
        // reach it only through this function.
        fun isPaymentsEnabled(configProvider: ConfigProvider): Boolean = payments.isEnabled(configProvider)
    }

    /**
     * The booking flow's pay-by-wallet option; no wallet of this kind exists on Android, so no
     * user has it.
     */
    object BookingFeatureFlag {
        fun isEnabled(configProvider: ConfigProvider): Boolean = bookingWallet.isEnabled(configProvider)

        fun isEnabledFor(user: Any?): Boolean = false
    }

    /**
     * Every key with its default, for the remote config to fall back on.
     */
    val defaults: Map<String, Any>
        get() = all.associate { if (it is Flag) it.key to it.default else (it as Value).key to it.default }
}
