/*
 * Hands the business name, the signed-in customer and the API token to the auth manager in one
 * call.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.data.migration.Customer

internal fun sendSignedInInfoToAuthManager(
    deps: SignIn.Deps,
    businessName: String,
    customer: Customer,
    apiToken: String,
) {
    deps.authManager.onSignedIn(businessName, customer, apiToken)
}
