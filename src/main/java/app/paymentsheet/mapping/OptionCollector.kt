/*
 * Forwards updates of the sheet state, cast to PaymentScreenState, into a StateEmitter.
 */
package app.paymentsheet.mapping

import app.payment.PaymentScreenState

private suspend fun PaymentViewModel.collectOptions() {
    (sheetState.value as PaymentScreenState)
        .updates
        .collect(StateEmitter(this, 1))
}
