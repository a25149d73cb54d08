/*
 * A single-method function object that takes the deps and returns their stored router unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import navigation.Router

private object HandleScreenDismissed4 : Function1<EditPaymentMethod.Deps, Router> {
    override fun invoke(deps: EditPaymentMethod.Deps) = deps.router
}
