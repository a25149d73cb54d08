/*
 * Finds the Scope whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupScope(key: String): Scope {
    return Scope.values().first { it.key == key }
}
