package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder
import com.privovik.squireui.list.ItemChange

/**
 * No-op payload hook for items that need no extra binding; a null change means a full bind.
 */
internal val textInputDefaultPayloadLambda = { _: AdapterDelegateViewHolder, _: ItemChange? -> }
