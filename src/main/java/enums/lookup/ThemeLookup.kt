/*
 * Finds the Theme whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupTheme(key: String): Theme {
    return Theme.values().first { it.key == key }
}
