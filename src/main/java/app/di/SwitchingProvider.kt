/*
 * Adapts a plain function into a Provider whose get calls the function again on every request.
 */
package app.di

import H8.k_2
import reviewprompt.n_2
import javax.inject.Provider

// The id selects the type the getter's result is cast to.
@Suppress("UNCHECKED_CAST")
public class SwitchingProvider<T>(
    private val getter: Function0<T>,
    private val id: Int,
) : Provider<T> {
    override public fun get(): T = when (id) {
        // A result of the wrong type fails right here with a ClassCastException, because the cast
        // to String is checked.
        0 -> getter() as String as T
        1 -> getter() as k_2 as T
        2 -> getter() as k_2 as T
        3 -> getter() as n_2 as T
        4 -> getter() as String as T
        5 -> getter() as String as T
        6 -> getter() as String as T
        else -> getter() as String as T
    }
}
