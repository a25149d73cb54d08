/*
 * Finds the Phase whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupPhase(key: String): Phase {
    return Phase.values().first { it.key == key }
}
