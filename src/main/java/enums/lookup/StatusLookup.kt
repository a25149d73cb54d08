/*
 * Finds the Status whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupStatus(key: String): Status {
    return Status.values().first { it.key == key }
}
