/*
 * Finds the Policy whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupPolicy(key: String): Policy {
    return Policy.values().first { it.key == key }
}
