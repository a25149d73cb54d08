package app.state.flow

import jh.e0_2
import mh.C0_2
import mh.i_2
import mh.j_2
import mh.t_2
import kotlin.coroutines.coroutineContext

class FlowStateProducer(
  private val flow: i_2,
  private val produceValue: () -> Any?,
) : C0_2 {

  override suspend fun collect(collector: j_2): Nothing {
    // Null when the context has no job; the loop then never throws.
    val job = coroutineContext[e0_2.X]
    t_2.g(flow).collect(collector)
    // Never returns normally: spins on the job, then throws from it.
    while (true) {
      if (job != null && !job.b()) throw job.k()
    }
  }

  /**
   * Each read calls produceValue again, so nothing is cached.
   */
  override val value: Any?
    get() = produceValue.invoke()
}
