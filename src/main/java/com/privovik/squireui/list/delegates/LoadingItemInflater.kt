/*
 * Builds the view binding for the loading list row: it inflates the loading layout, checks that
 * the indicator child exists, and wraps the inflated view in the generated binding.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemLoadingBinding
import com.privovik.squireui.indicators.ProcessingIndicator

/**
 * This class is responsible to create the ComponentItemLoadingBinding binding from the view defined in the layout.
 */
internal class LoadingItemInflater : Function2<LayoutInflater, ViewGroup, ComponentItemLoadingBinding> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemLoadingBinding {
        // Passing root with attachToRoot false lets layout params resolve against the parent while
        // leaving the view unattached.
        val view = inflater.inflate(R.layout.component_item_loading, root, false)
        // If the indicator is missing, this throws with that ID's resource name before binding.
        val indicator = ViewBindings.findChildViewById<ProcessingIndicator>(view, R.id.indicator)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.indicator)
            )
        return ComponentItemLoadingBinding.bind(view)
    }
}
