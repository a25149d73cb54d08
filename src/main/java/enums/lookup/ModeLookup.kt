/*
 * Finds the Mode whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupMode(key: String): Mode {
    return Mode.values().first { it.key == key }
}
