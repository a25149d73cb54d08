/*
 * Passes collector and transform(value), cast to i_2, to t_2.i.
 */
package app.state.flow

import mh.i_2
import mh.j_2
import mh.t_2

internal suspend fun transformFlowSuspend(
  collector: j_2,
  value: Any?,
  transform: (Any?) -> Any?,
) {
  t_2.i(collector, (transform.invoke(value) as i_2))
}
