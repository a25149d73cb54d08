/*
 * Finds the Kind whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupKind(key: String): Kind {
    return Kind.values().first { it.key == key }
}
