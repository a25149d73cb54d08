/*
 * Checks that element is an EventRecord, throwing ClassCastException if it is not, and always
 * returns false without calling the BatchWriter.
 */
package writers

import model.EventRecord

import persistence.BatchWriter
import persistence.EventWriter

class NoOpWriter : EventWriter {
    override fun write(writer: BatchWriter, element: Any): Boolean {
        element as EventRecord
        return false
    }
}
