// Stand-in for the section builder of the Hood debug-panel library (not served): collects the
// rows of a debug page in order, and shows report sections and items as rows.
package section

import item.ResultItem
import report.ReportSection
import rows.LabelRow
import rows.Row
import rows.SpinnerRow
import rows.SwitchRow
import rows.TitleRow
import sections.Section
import settings.BoolSetting
import settings.SpinnerSetting

class SectionBuilder {
    val rows = mutableListOf<Row>()

    fun addRow(row: Row) {
        rows += row
    }

    fun addRows(rows: List<Row>) {
        this.rows += rows
    }

    fun header(title: String) = addRow(TitleRow(title))

    fun boolean(setting: BoolSetting) = addRow(SwitchRow(setting))

    fun spinner(setting: SpinnerSetting) = addRow(SpinnerRow(setting))

    fun addSection(section: Section) {
        header(section.title)
        addRows(section.rows)
    }

    fun addSection(section: ReportSection) {
        if (!section.label.isNullOrEmpty()) header(section.label)
        section.error?.let { addRow(LabelRow("error", it)) }
        section.items.forEach { addItem(it) }
    }

    fun addItem(item: Any) = when {
        item is ResultItem && item.data.value == null -> header(item.data.key)
        item is ResultItem -> addRow(LabelRow(item.data.key, item.data.value))
        else -> addRow(LabelRow(item.toString(), ""))
    }
}
