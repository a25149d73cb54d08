/*
 * Runs action once, pairing state with scope's coroutine context.
 */
package app.state.flow

import C0.w0_2
import jh.z_2

internal suspend fun forwardStateSuspend(
  scope: z_2,
  state: w0_2,
  action: suspend (StateWithContext) -> Unit,
) = action(StateWithContext(state, scope.coroutineContext))
