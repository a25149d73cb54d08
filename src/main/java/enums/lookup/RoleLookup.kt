/*
 * Finds the Role whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupRole(key: String): Role {
    return Role.values().first { it.key == key }
}
