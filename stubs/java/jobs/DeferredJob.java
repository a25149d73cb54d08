// Stand-in for kotlinx.coroutines' deferred coroutine with its internal await and result (kotlinx names them internally).
package jobs;

import kotlin.coroutines.Continuation;

public interface DeferredJob extends Job {
  Object awaitInternal(Continuation continuation);

  Object getCompletedInternal();
}
