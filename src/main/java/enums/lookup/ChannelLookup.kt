/*
 * Finds the Channel whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupChannel(key: String): Channel {
    return Channel.values().first { it.key == key }
}
