// Stand-in for a provider interface that a merged factory serves (minified).
package ya

interface q_2 {
    fun get(): Any?
}
