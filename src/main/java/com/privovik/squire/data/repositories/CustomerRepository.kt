package com.privovik.squire.data.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.privovik.squire.data.migration.Customer
import javax.inject.Inject

/**
 * The cached customer of the session, for the auth manager: read at start, set on sign-in, cleared
 * on sign-out. It is the entry that [CurrentCustomerRepository] reads.
 */
class CustomerRepository @Inject constructor(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences,
) {
    fun loadCache(): Customer? = CurrentCustomerRepository.stateOf(gson, sharedPreferences).value

    fun setCustomer(customer: Customer) = CurrentCustomerRepository.write(gson, sharedPreferences, customer)

    fun clearCache() = CurrentCustomerRepository.write(gson, sharedPreferences, null)
}
