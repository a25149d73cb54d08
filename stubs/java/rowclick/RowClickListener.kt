// Stand-in for the row click listener of the Hood debug-panel library (not served).
package rowclick

import android.view.View
import java.util.AbstractMap

interface RowClickListener {
    fun onRowClick(view: View, item: AbstractMap.SimpleEntry<*, *>)
}
