package com.privovik.squire.data.features.launchdarkly

import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.privovik.mvu.v2.DispatchersHolder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import toothpick.Lazy

/**
 * Keeps the LaunchDarkly context on the shop being booked, so flags can be targeted by shop.
 * It starts following the booking flow's shop when it is created.
 */
@Singleton
class LaunchDarklyIdentifiableService @Inject constructor(
    private val ldClient: Lazy<LDClient>,
    contextInfoFlow: BookingLaunchDarklyContextInfoFlow,
    dispatchers: DispatchersHolder,
) {
    init {
        GlobalScope.launch(dispatchers.default) {
            contextInfoFlow.state.filterNotNull().collect { identify(it) }
        }
    }

    private fun identify(info: BookingLaunchDarklyContextInfo) {
        val context = LDContext.builder(CONTEXT_KEY)
            .set("shopId", info.shopId ?: "")
            .set("shopName", info.shopName ?: "")
            .build()
        ldClient.get().identify(context)
    }

    private companion object {
        const val CONTEXT_KEY = "default-init-context-android"
    }
}
