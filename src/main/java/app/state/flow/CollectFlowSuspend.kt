/*
 * Collects stateFlow with a q1_2 wrapping stateHolder and the constant 2.
 */
package app.state.flow

import C0.G0_2
import C0.q1_2
import mh.C0_2

internal suspend fun collectFlowSuspend(
  stateFlow: C0_2,
  stateHolder: G0_2,
) {
  stateFlow.collect(q1_2(stateHolder, 2))
}
