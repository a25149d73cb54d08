// Stand-in for Datadog's batch writer (the SDK is not served).
package persistence

fun interface BatchWriter {
    fun write(event: RawEvent): Boolean
}
