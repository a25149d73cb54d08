/*
 * Maps the deps to their router, so callers can reach navigation without the rest of the deps.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import navigation.Router

private object HandleScreenDismissed2 : Function1<EditPaymentMethod.Deps, Router> {
    override fun invoke(deps: EditPaymentMethod.Deps) = deps.router
}
