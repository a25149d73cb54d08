// Stand-in for the pages of the Hood debug-panel library (not served): the debug page's rows,
// which the page view shows.
package pages

import section.SectionBuilder

class DebugPages {
    val sectionBuilder = SectionBuilder()

    /** Set by the page view that shows these pages. */
    var onRefresh: () -> Unit = {}

    /** Shows the pages again, each row reading its value anew. */
    fun c() = onRefresh()
}
