/*
 * Maps a text-input row binding to its root view.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding

internal val textInputBindingRootSelector = { binding: ComponentItemInputTextBinding ->
    binding.root
}
