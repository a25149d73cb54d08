// Stand-in for Datadog's InternalLogger as its executors use it (the SDK is not served).
package app.logging

fun interface Logger {
    fun log(error: Throwable)
}
