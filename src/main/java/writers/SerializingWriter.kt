/*
 * Serializes each EventRecord through InteropHelpers and writes the result to the BatchWriter as a
 * RawEvent.
 */
package writers

import diagnostics.InternalLogger

import model.EventRecord

import persistence.BatchWriter
import persistence.EventWriter
import persistence.RawEvent

import serialization.Serializer

import app.interop.InteropHelpers

class SerializingWriter(
    val serializer: Serializer,
    val internalLogger: InternalLogger
): EventWriter {
    override fun write(writer: BatchWriter, element: Any): Boolean {
        element as EventRecord
        // A null serialization returns false and skips the writer. Writes hold this instance's
        // lock, so concurrent calls on one instance never overlap inside writer.write, and the
        // method returns the writer's own result.
        return InteropHelpers.serializeModel(serializer, element, internalLogger)?.let { serialized ->
            synchronized(this) {
                writer.write(RawEvent(serialized))
            }
        } ?: false
    }
}
