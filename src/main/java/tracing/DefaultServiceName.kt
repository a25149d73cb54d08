/*
 * Supplies, as a no-argument function, a fixed message saying the default service name is missing.
 */
package tracing

object DefaultServiceName : () -> String {
    override fun invoke(): String {
        return EXCEPTION_MESSAGE_FORMAT
    }
    private const val EXCEPTION_MESSAGE_FORMAT =
        "Default service name is missing during AndroidTracer.Builder" +
                " creation, did you initialize SDK?"
}
