package com.privovik.squire.data.features.launchdarkly

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The booking flow's current shop, shared app-wide so the LaunchDarkly context can follow it.
 */
@Singleton
class BookingLaunchDarklyContextInfoFlow @Inject constructor() {

    val state = MutableStateFlow<BookingLaunchDarklyContextInfo?>(null)
}
