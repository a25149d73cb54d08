/*
 * Turns the stored customer held by CurrentCustomerRepository into the Customer model, both as a
 * one-time read and as a flow.
 */
package com.privovik.squire.data.features.customers

import android.content.SharedPreferences
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

class CurrentCustomerV3Repository @Inject constructor(
  gson: Gson,
  sharedPreferences: SharedPreferences,
) : CurrentCustomerRepository(gson, sharedPreferences) {
  fun getCurrentCustomer(): Customer? = super.getCustomer()?.toCustomer()

  /**
   * Mapping runs before distinctUntilChanged, so the data class equality of Customer decides which
   * repeated values are dropped.
   */
  val customerFlow: Flow<Customer?> = customerState.map { it?.toCustomer() }.distinctUntilChanged()
}
