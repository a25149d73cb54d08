/*
 * Finds the Layout whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupLayout(key: String): Layout {
    return Layout.values().first { it.key == key }
}
