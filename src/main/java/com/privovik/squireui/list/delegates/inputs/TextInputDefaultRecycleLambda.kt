/*
 * No-op recycle handler for rows that release nothing on recycle.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal val textInputDefaultRecycleLambda = { _: AdapterDelegateViewBindingViewHolder<*, *> -> }
