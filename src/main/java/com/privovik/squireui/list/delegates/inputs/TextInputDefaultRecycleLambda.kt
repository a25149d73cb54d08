package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder

/**
 * No-op recycle hook for items that hold nothing to release when recycled.
 */
internal val textInputDefaultRecycleLambda = { _: AdapterDelegateViewHolder -> }
