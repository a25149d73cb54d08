/*
 * Finds the Connectivity whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupConnectivity(key: String): Connectivity {
    return Connectivity.values().first { it.key == key }
}
