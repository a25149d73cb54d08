/*
 * Finds the Level whose key.toString() equals key; throws NoSuchElementException otherwise.
 */
package enums.lookup

fun lookupLevel(key: String): Level {
    return Level.values().first { it.key.toString() == key }
}
