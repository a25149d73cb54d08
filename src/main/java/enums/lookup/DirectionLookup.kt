/*
 * Finds the Direction whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupDirection(key: String): Direction {
    return Direction.values().first { it.key == key }
}
