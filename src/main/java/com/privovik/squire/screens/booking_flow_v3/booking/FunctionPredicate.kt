/*
 * Adapts a Kotlin (Any) -> Boolean lambda to Java's Predicate by delegating test.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import java.util.function.Predicate

class FunctionPredicate(val function: (Any) -> Boolean) : Predicate<Any> {
    override fun test(type: Any): Boolean {
        return function(type)
    }
}
