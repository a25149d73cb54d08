// Stand-in for the page config of the Hood debug-panel library (not served), which the report
// library's books carry too: the page's title; the flags are kept, not read.
package pages

class PageConfig(@JvmField val title: String, vararg val flags: Boolean)
