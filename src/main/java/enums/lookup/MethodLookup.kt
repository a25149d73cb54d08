/*
 * Finds the Method whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupMethod(key: String): Method {
    return Method.values().first { it.key == key }
}
