/*
 * Passes each emitted value through transform, then forwards it to the wrapped collector.
 */
package app.state.flow

import mh.j_2

class MappingFlowCollector(private val flow: j_2, private val transform: (Any?) -> Any?) : j_2 {

  override suspend fun emit(value: Any?) {
    flow.emit(transform.invoke(value))
  }
}
