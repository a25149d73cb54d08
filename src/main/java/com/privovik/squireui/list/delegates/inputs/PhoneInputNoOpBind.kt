/*
 * Bind step that does nothing, for hook slots of the bind block that need no work.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

private object PhoneInputNoOpBind : (AdapterDelegateViewBindingViewHolder<InputListItem<*>, ViewBinding>) -> Unit by {}
