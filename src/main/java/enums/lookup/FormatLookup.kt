/*
 * Finds the Format whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupFormat(key: String): Format {
    return Format.values().first { it.key == key }
}
