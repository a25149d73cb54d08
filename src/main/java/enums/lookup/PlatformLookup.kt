/*
 * Finds the Platform whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupPlatform(key: String): Platform {
    return Platform.values().first { it.key == key }
}
