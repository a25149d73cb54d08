package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.databinding.ComponentItemInputTextBinding

/**
 * Passes the parent to inflate, not attached: the RecyclerView adds the row itself.
 */
internal val textInputBindingInflater: (LayoutInflater, ViewGroup) -> ViewBinding =
    { inflater, root ->
        ComponentItemInputTextBinding.inflate(inflater, root, false)
    }
