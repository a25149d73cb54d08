/*
 * Finds the Protocol whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupProtocol(key: String): Protocol {
    return Protocol.values().first { it.key == key }
}
