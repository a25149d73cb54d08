/*
 * Finds the Quality whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupQuality(key: String): Quality {
    return Quality.values().first { it.key == key }
}
