/*
 * Finds the Orientation whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupOrientation(key: String): Orientation {
    return Orientation.values().first { it.key == key }
}
