/*
 * Finds the Tier whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupTier(key: String): Tier {
    return Tier.values().first { it.key == key }
}
