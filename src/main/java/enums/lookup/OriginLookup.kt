/*
 * Finds the Origin whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupOrigin(key: String): Origin {
    return Origin.values().first { it.key == key }
}
