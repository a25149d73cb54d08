/*
 * Finds the Strategy whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupStrategy(key: String): Strategy {
    return Strategy.values().first { it.key == key }
}
