/*
 * A no-argument lambda that returns null on every call.
 */
package com.privovik.common.presentation.fragments.delegates

import kotlin.jvm.internal.Lambda

internal class IntermediateLoaderNullProvider(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
