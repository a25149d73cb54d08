/*
 * Produces the text shown beside each debug row, picked by the row's fixed index. The text comes
 * from the current customer, the new-feature and in-app review stores, or survey and review keys
 * read straight from shared preferences. Missing or empty values become placeholders such as "-",
 * "not delayed" or "unseen".
 */
package com.privovik.squire.debugpanel

import rowvalue.RowValueProvider

import java.time.LocalDate

class DebugRowValue(
    private val provider: DebugPagesProvider,
    private val index: Int,
) : RowValueProvider {
    override fun getValue(): Any {
        return when (index) {
            // A null customer, a null id or an empty id all give "-".
            0 -> provider.currentCustomerV3Repository.currentCustomer()?.id?.takeIf { it.isNotEmpty() } ?: "-"
            1 -> provider.currentCustomerV3Repository.currentCustomer()?.userId?.takeIf { it.isNotEmpty() } ?: "-"
            2 -> {
                val notSeen = provider.newFeatureStorage.isNotSeen()
                notSeen.toString()
            }
            3 -> provider.sharedPreferences.getStringSet("surveys:cached", emptySet())!!.toString()
            4 -> provider.sharedPreferences.getStringSet("surveys:sent", emptySet())!!.toString()
            5 -> {
                val epochDay = provider.sharedPreferences.getLong("surveys:delayTill", 0)
                // A stored 0, which is also the default when the key is absent, means no delay;
                // any other value is read as an epoch day and shown as an ISO date.
                if (epochDay == 0L) "not delayed" else LocalDate.ofEpochDay(epochDay).toString()
            }
            6 -> provider.inAppReviewStore.lastSeen()?.toString() ?: "unseen"
            7 -> provider.inAppReviewStore.state().toString()
            else -> provider.sharedPreferences.getStringSet("appt-reviews:reviews", emptySet())!!.toString()
        }
    }
}
