/*
 * A single shared instance that fits the initializer parameter of
 * DateLabelInputDelegateInitializer, since its type matches and it holds no state.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

// Default initializer: leaves the holder untouched.
public object DateLabelInputDelegateInlined1 : Lambda<Unit>(1), (
    AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override operator fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {}
}
