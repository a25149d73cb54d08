/*
 * A function object that returns the router held in the deps and ignores every other field.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import navigation.Router

private object HandleScreenDismissed1 : Function1<EditPaymentMethod.Deps, Router> {
    override fun invoke(deps: EditPaymentMethod.Deps) = deps.router
}
