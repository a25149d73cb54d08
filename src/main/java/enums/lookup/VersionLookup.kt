/*
 * Finds the Version whose key.toString() equals key; throws NoSuchElementException otherwise.
 */
package enums.lookup

fun lookupVersion(key: String): Version {
    return Version.values().first { it.key.toString() == key }
}
