// Stand-in for Datadog's serializer (the SDK is not served).
package serialization

fun interface Serializer {
    fun serialize(model: Any): String?
}
