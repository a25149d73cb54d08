/*
 * Finds the Visibility whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupVisibility(key: String): Visibility {
    return Visibility.values().first { it.key == key }
}
