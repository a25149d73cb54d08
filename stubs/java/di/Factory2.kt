// Stand-in for Dagger's Factory as Stripe's generated factories implement it (Stripe's SDK is not linked in this build).
package di

interface Factory2 {
    fun get(): Any
}
