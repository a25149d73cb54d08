package com.privovik.squireui.list.delegates.inputs

import adapters.AdapterDelegateViewHolder

/**
 * Default recycle hook for delegates that hold nothing to release.
 */
val NoOpHolderAction: (AdapterDelegateViewHolder) -> Unit = { _ -> }
