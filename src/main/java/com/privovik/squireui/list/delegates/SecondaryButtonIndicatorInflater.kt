/*
 * Inflates the button-with-indicator row layout and checks that both required child views exist
 * before creating the binding. If one is absent it throws a NullPointerException naming the first
 * missing ID.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.privovik.squireui.R
import com.privovik.squireui.buttons.SecondaryButton
import com.privovik.squireui.databinding.ComponentItemSecondaryButtonIndicatorBinding
import com.privovik.squireui.indicators.ProcessingIndicator

internal class SecondaryButtonIndicatorInflater :
    (LayoutInflater, ViewGroup) -> ComponentItemSecondaryButtonIndicatorBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ComponentItemSecondaryButtonIndicatorBinding {
        // attachToRoot is false so the list can attach the row itself; root only supplies layout
        // parameters.
        val view = inflater.inflate(R.layout.component_item_secondary_button_indicator, root, false)
        // Id of the first child view that could not be found
        var missingId = R.id.button
        val buttonView: SecondaryButton? = view.findViewById(R.id.button)
        if (buttonView != null) {
            // Set before each lookup so that after a failure it holds the ID being searched for.
            // For example, if the button is found but status_indicator is not, the message names
            // status_indicator.
            missingId = R.id.status_indicator
            val indicatorView: ProcessingIndicator? = view.findViewById(R.id.status_indicator)
            if (indicatorView != null) {
                return ComponentItemSecondaryButtonIndicatorBinding.bind(view)
            }
        }
        // The reported name comes from getResourceName, which gives the fully qualified
        // package:type/entry form.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
