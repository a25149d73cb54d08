package com.privovik.squire.data.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.privovik.squire.data.migration.Customer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * The signed-in customer, kept as JSON in the shared preferences under [KEY]. [CustomerRepository]
 * writes the same entry on sign-in and sign-out; both read it back through [customerState].
 */
open class CurrentCustomerRepository @Inject constructor(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences,
) {
    val customerState: StateFlow<Customer?> = stateOf(gson, sharedPreferences)

    fun current(): Customer? = customerState.value

    fun getCustomer(): Customer? = current()

    fun getCurrent(): Customer? = current()

    fun getLegacyCustomer(): Customer? = current()

    fun currentCustomer(): Customer? = current()

    fun currentMigrationCustomer(): Customer? = current()

    fun update(customer: Customer) = write(gson, sharedPreferences, customer)

    companion object {
        const val KEY = "current_customer"

        private val states = HashMap<SharedPreferences, MutableStateFlow<Customer?>>()

        /**
         * One state per preferences file, so every repository over the same file sees each write.
         */
        internal fun stateOf(gson: Gson, prefs: SharedPreferences): MutableStateFlow<Customer?> = synchronized(states) {
            states.getOrPut(prefs) {
                MutableStateFlow(prefs.getString(KEY, null)?.let { gson.fromJson(it, Customer::class.java) })
            }
        }

        internal fun write(gson: Gson, prefs: SharedPreferences, customer: Customer?) {
            prefs.edit().putString(KEY, customer?.let { gson.toJson(it) }).apply()
            stateOf(gson, prefs).value = customer
        }
    }
}
