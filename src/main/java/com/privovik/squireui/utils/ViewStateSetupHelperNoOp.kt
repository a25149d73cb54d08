/*
 * Keeps a function object that takes any ViewStateSetupHelperDelegate and does nothing with it.
 */
package com.privovik.squireui.utils

private val viewStateNoOpDelegate = object : (ViewStateSetupHelperDelegate<*>) -> Unit {
    override fun invoke(ignore: ViewStateSetupHelperDelegate<*>) = Unit
}
