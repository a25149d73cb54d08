/*
 * Suspend wrapper that calls function on four arguments and returns its result.
 */
package app.state.flow

internal suspend fun fiveArgInvoker(
  function: (Any?, Any?, Any?, Any?) -> Any?,
  t1: Any?,
  t2: Any?,
  t3: Any?,
  t4: Any?,
): Any? = function.invoke(t1, t2, t3, t4)
