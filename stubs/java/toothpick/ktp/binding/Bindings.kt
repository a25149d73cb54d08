// Stand-in for the members of Toothpick's KTP (toothpick.ktp.binding) that the app calls, written on
// top of toothpick-runtime, since the registry does not serve KTP.
package toothpick.ktp.binding

import toothpick.config.Binding
import toothpick.config.Module

/**
 * Builds a module from the bindings declared in the block.
 */
fun module(bindings: Module.() -> Unit): Module = Module().apply(bindings)

/**
 * Starts a binding of T, which may then be named and bound.
 */
inline fun <reified T : Any> Module.bind(): CanBeNamed<T> = CanBeNamed(bind(T::class.java))

open class CanBeBound<T>(private val binding: Binding<T>.CanBeBound) {
    fun toInstance(instance: T) = binding.toInstance(instance)
    fun toProviderInstance(provider: () -> T) = binding.toProviderInstance { provider() }
}

class CanBeNamed<T>(val binding: Binding<T>.CanBeNamed) : CanBeBound<T>(binding) {
    inline fun <reified A : Annotation> withName(): CanBeBound<T> = CanBeBound(binding.withName(A::class.java))
}
