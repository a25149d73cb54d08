// Stand-in for kotlinx.coroutines' Deferred job as a context element, with the members its wrappers forward (kotlinx' own Job has more).
package jobs;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

public interface Job extends CoroutineContext.Element {
  ChildHandle attachChild(ChildJob child);

  DisposableHandle invokeOnCompletion(Function1 handler);

  void cancel(CancellationException cause);

  Object await(Continuation continuation);

  boolean isActive();

  CancellationException getCancellationException();

  Object join(ContinuationImpl continuation);

  boolean start();

  DisposableHandle invokeOnCompletionWith(boolean onCancelling, boolean invokeImmediately, Function1 handler);

  boolean isCancelled();

  Object getCompleted();
}
