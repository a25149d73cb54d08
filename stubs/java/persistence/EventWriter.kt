// Stand-in for Datadog's event writer (the SDK is not served).
package persistence

interface EventWriter {
    fun write(writer: BatchWriter, element: Any): Boolean
}
