// Stand-in for the owner of the suspending calls these continuations resume (library code under an invented name).
package app.coroutine2;

import kotlin.coroutines.Continuation;

public interface ClickHandler {
  Object b(Object a, Object b, Object c, Object d, Continuation continuation);

  Object d(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Continuation continuation);
}
