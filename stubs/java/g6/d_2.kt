// Stand-in for a provider interface that a merged factory serves (minified).
package g6

interface d_2 {
    fun get(): Any?
}
