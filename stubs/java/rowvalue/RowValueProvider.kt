// Stand-in for the row value provider of the Hood debug-panel library (not served).
package rowvalue

fun interface RowValueProvider {
    fun getValue(): Any
}
