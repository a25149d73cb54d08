/*
 * Delegates w0_2 to state while exposing the given coroutine context.
 */
package app.state.flow

import C0.G0_2
import C0.w0_2
import kotlin.coroutines.CoroutineContext

class StateWithContext(
  private val state: w0_2,
  override val coroutineContext: CoroutineContext,
) : G0_2, w0_2 by state
