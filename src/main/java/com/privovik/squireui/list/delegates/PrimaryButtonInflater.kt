/*
 * Builds the view binding for the primary button row by inflating its layout and checking for the
 * button child, then the processing indicator child. A missing child raises a NullPointerException
 * naming the first ID not found. When both exist, the inflated view is wrapped in the generated
 * binding.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squireui.R
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.databinding.ComponentPrimaryButtonIndicatorBinding
import com.privovik.squireui.indicators.ProcessingIndicator

/**
 * This class is responsible to create the ComponentPrimaryButtonIndicatorBinding binding from the view defined in the layout.
 */
internal object PrimaryButtonInflater : Function2<LayoutInflater, ViewGroup, ComponentPrimaryButtonIndicatorBinding> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentPrimaryButtonIndicatorBinding {
        val view = inflater.inflate(R.layout.component_primary_button_indicator, root, false)
        // id of the child view that is reported as missing
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<PrimaryButton>(view, R.id.button)
        if (button != null) {
            // Once the button is found, any failure from here on is reported against the indicator
            // ID.
            missingId = R.id.processing_indicator
            val indicator = ViewBindings.findChildViewById<ProcessingIndicator>(view, R.id.processing_indicator)
            if (indicator != null) {
                return ComponentPrimaryButtonIndicatorBinding.bind(view)
            }
        }
        // Reached only when a lookup returned null, and missingId holds the ID that was being
        // checked.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
