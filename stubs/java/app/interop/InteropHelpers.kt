// Stand-in for Datadog's helper that serializes an event (the SDK is not served).
package app.interop

import diagnostics.InternalLogger
import serialization.Serializer

object InteropHelpers {
    @JvmStatic
    fun serializeModel(serializer: Serializer, model: Any, logger: InternalLogger): ByteArray? =
        runCatching { serializer.serialize(model)?.toByteArray() }.getOrNull()
}
