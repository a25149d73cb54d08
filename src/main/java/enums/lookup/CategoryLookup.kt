/*
 * Finds the Category whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupCategory(key: String): Category {
    return Category.values().first { it.key == key }
}
