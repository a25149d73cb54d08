package flags

/**
 * A utility for providing functions that always return `false`.
 */
sealed class AlwaysFalse : () -> Boolean {
    /**
     * Both objects return false and differ only by identity, so equality checks can tell them
     * apart.
     */
    override fun invoke(): Boolean = false

    object Default : AlwaysFalse()
    object Alternate : AlwaysFalse()
}
