/*
 * Checks that ViewModelCloseables closes an earlier closeable when another one is added under the
 * same key.
 */
package app.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test

class ViewModelCloseablesTest {
    @Test
    fun aCloseableAddedUnderAUsedKeyClosesTheOneItDisplaces() {
        val closed = mutableListOf<String>()
        val closeables = ViewModelCloseables()
        closeables.addCloseable("key", AutoCloseable { closed += "first" })
        closeables.addCloseable("other", AutoCloseable { closed += "other" })
        // Reusing "key" closes only "first". "other" stays open because its key was never reused,
        // and "second" is not closed by being added.
        closeables.addCloseable("key", AutoCloseable { closed += "second" })
        assertEquals(listOf("first"), closed)
    }
}
