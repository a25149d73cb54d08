/*
 * Finds the Reason whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupReason(key: String): Reason {
    return Reason.values().first { it.key == key }
}
