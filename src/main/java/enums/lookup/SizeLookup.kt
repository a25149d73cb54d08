/*
 * Finds the Size whose key.toString() equals key; throws NoSuchElementException otherwise.
 */
package enums.lookup

fun lookupSize(key: String): Size {
    return Size.values().first { it.key.toString() == key }
}
