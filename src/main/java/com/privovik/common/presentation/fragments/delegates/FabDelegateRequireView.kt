/*
 * Wraps Fragment.requireView as a no-argument function typed () -> Any?, returning the root view
 * of the fragment held as this reference's receiver.
 */
package com.privovik.common.presentation.fragments.delegates

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FabDelegateRequireView protected constructor() : FunctionReferenceImpl(0, null, null, null), () -> Any? {
    override fun invoke(): Any? {
        return (this.receiver as Fragment).requireView()
    }
}
