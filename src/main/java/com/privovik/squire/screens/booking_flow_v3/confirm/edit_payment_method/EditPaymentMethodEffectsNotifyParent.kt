/*
 * Passes an EditPaymentMethod output straight to the parent listener stored in the given deps.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

private fun notifyParent(
    deps: EditPaymentMethod.Deps,
    output: EditPaymentMethod.Output,
) {
    deps.parentListener.onOutput(output)
}
