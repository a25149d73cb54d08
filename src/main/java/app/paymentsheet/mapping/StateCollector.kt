/*
 * Feeds flowState.enabledFlow, via t_2.h, into a StateEmitter.
 */
package app.paymentsheet.mapping

import mh.t_2

private suspend fun PaymentViewModel.collectStates() {
    t_2.h(flowState.enabledFlow, 1)
        .collect(StateEmitter(this, 0))
}
