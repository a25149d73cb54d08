/*
 * Adapts a fragment into a () -> View provider that calls requireView() on each invocation.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import androidx.fragment.app.Fragment

private class FragmentRequireViewCallback(val receiver: Fragment) : Function0<View> {
    override operator fun invoke() = receiver.requireView()
}
