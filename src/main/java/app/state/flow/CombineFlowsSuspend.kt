/*
 * Emits transform applied to the array's first five elements; shorter arrays throw.
 */
package app.state.flow

import mh.j_2

internal suspend fun combineFlowsSuspend(
  collector: j_2,
  flowArguments: Array<Any?>,
  transform: (Any?, Any?, Any?, Any?, Any?) -> Any?,
) {
  collector.emit(transform.invoke(flowArguments[0], flowArguments[1], flowArguments[2], flowArguments[3], flowArguments[4]))
}
