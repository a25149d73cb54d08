package com.privovik.common.toothpick

/**
 * A boolean that can be bound in a scope and injected: Toothpick binds classes, not primitives.
 */
class InjectableBoolean(val value: Boolean)
