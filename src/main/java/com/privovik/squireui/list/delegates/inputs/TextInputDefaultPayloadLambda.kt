/*
 * No-op payload handler for rows that need no extra per-change binding.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.list.ItemChange

internal val textInputDefaultPayloadLambda = { _: AdapterDelegateViewBindingViewHolder<*, *>, _: ItemChange? -> }
