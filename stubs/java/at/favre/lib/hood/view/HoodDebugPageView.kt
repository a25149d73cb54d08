// Stand-in for HoodDebugPageView of the Hood debug-panel library (not served): a scrolling list of
// the pages' rows.
package at.favre.lib.hood.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import pages.DebugPages

class HoodDebugPageView(context: Context, val pages: DebugPages) : ScrollView(context) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list)
        pages.onRefresh = { a() }
        a()
    }

    /** Shows the rows anew, so each reads its value again. */
    fun a() {
        list.removeAllViews()
        pages.sectionBuilder.rows.forEach { list.addView(it.createView(context)) }
    }
}
