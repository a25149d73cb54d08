package sdk.core

/**
 * @param tag the tag of this predicate.
 * @param predicate the predicate to evaluate.
 */
class TaggedPredicate(val tag: String, val predicate: (Int) -> Boolean = acceptAll) {

    /**
     * Named companion with no members; it adds no behaviour.
     */
    companion object Defaults
}
