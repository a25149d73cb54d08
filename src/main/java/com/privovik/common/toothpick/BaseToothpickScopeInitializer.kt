/*
 * Base for androidx.startup initializers that yield a Toothpick Scope, with dependencies fixed
 * empty.
 */
package com.privovik.common.toothpick

import androidx.startup.Initializer
import toothpick.Scope

abstract class BaseToothpickScopeInitializer : Initializer<Scope> {

    final override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
