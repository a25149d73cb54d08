// Stand-in for a section of the Hood debug-panel library (not served): a title and its rows.
package sections

import rows.Row

class Section(val title: String) {
    val rows = mutableListOf<Row>()

    fun add(row: Row) {
        rows += row
    }
}
