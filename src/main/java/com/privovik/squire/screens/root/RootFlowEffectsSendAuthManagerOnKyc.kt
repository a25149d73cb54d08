/*
 * Passes the phone number and customer to the auth manager's onKyc without suspending.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.data.migration.Customer

fun sendAuthManagerOnKyc(
    deps: RootFlow.Deps,
    phone: String,
    customer: Customer
) {
    deps.authManager.onKyc(phone, customer)
}
