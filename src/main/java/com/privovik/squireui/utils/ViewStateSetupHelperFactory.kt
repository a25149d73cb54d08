/*
 * Holds a lambda that builds a new ViewStateSetupHelperDelegate<Any> from three null arguments
 * each time it is called.
 */
package com.privovik.squireui.utils

private val viewStateDelegateFactory = {
    ViewStateSetupHelperDelegate<Any>(null, null, null)
}
