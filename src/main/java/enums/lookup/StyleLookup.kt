/*
 * Finds the Style whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupStyle(key: String): Style {
    return Style.values().first { it.key == key }
}
