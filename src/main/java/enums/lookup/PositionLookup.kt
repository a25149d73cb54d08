/*
 * Finds the Position whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupPosition(key: String): Position {
    return Position.values().first { it.key == key }
}
