/*
 * Finds the Plan whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupPlan(key: String): Plan {
    return Plan.values().first { it.key == key }
}
