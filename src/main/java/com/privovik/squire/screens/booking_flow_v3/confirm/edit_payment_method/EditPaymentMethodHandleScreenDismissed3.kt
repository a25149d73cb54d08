/*
 * Stateless function object that picks the router out of the EditPaymentMethod deps and returns
 * it.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import navigation.Router

private object HandleScreenDismissed3 : Function1<EditPaymentMethod.Deps, Router> {
    override fun invoke(deps: EditPaymentMethod.Deps) = deps.router
}
