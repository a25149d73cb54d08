// Stand-in for a helper of the Hood debug-panel library (not served): a row with one button.
package inspect

import rows.ButtonRow
import section.SectionBuilder
import settings.ActionSetting

fun SectionBuilder.addButton(setting: ActionSetting) = addRow(ButtonRow(setting))
