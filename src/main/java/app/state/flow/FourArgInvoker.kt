/*
 * Suspend wrapper that calls function on three arguments and returns its result.
 */
package app.state.flow

internal suspend fun fourArgInvoker(
  function: (Any?, Any?, Any?) -> Any?,
  t1: Any?,
  t2: Any?,
  t3: Any?,
): Any? = function.invoke(t1, t2, t3)
