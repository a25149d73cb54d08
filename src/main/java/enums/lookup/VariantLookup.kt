/*
 * Finds the Variant whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupVariant(key: String): Variant {
    return Variant.values().first { it.key == key }
}
