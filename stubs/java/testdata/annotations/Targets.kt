// Stand-in for kotlin-reflect's type qualifiers of predefined signatures (an internal class).
package testdata.annotations

object Targets {
    const val TYPE_USE = "NOT_PLATFORM"
    val DEFAULTS = arrayOf(TYPE_USE)
}
