// Stand-in for the page config of the Hood debug-panel library (not served): the page's title;
// the flags are kept, not read.
package pages

class PageConfig(@JvmField val title: String, vararg val flags: Boolean)
