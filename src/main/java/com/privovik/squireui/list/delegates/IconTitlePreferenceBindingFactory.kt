/*
 * Inflates the icon-title preference row and checks that each required child view exists before it
 * builds the view binding. The lookups run as a fixed chain, and each one happens only after the
 * previous view was found. The first missing view ends the chain, and a NullPointerException
 * reports that view's resource name.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemIconTitlePreferenceBinding
import androidx.viewbinding.ViewBindings

internal class IconTitlePreferenceBindingFactory : (LayoutInflater, ViewGroup) -> ComponentItemIconTitlePreferenceBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ComponentItemIconTitlePreferenceBinding {
        // Passing root with attachToRoot set to false gives the row the parent's layout params but
        // leaves attaching the row to the RecyclerView.
        val view = inflater.inflate(R.layout.component_item_icon_title_preference, root, false)
        // Tracks the id being looked up so a missing view can be reported by name
        var id = R.id.description_start
        val description_start = ViewBindings.findChildViewById<android.view.View>(view, id) as Guideline?
        if (description_start != null) {
            id = R.id.string_description
            val string_description = ViewBindings.findChildViewById<android.view.View>(view, id) as TextView?
            if (string_description != null) {
                id = R.id.string_icon
                val string_icon = ViewBindings.findChildViewById<android.view.View>(view, id) as ImageView?
                if (string_icon != null) {
                    id = R.id.string_toggle
                    val string_toggle = ViewBindings.findChildViewById<android.view.View>(view, id) as SwitchCompat?
                    if (string_toggle != null) {
                        id = R.id.string_title
                        val string_title = ViewBindings.findChildViewById<android.view.View>(view, id) as TextView?
                        if (string_title != null) {
                            id = R.id.title_start
                            val title_start = ViewBindings.findChildViewById<android.view.View>(view, id) as Guideline?
                            if (title_start != null) {
                                // This line is reached only when all six views were found. The
                                // cast needs the layout's root element to be a ConstraintLayout;
                                // otherwise it throws a ClassCastException.
                                return ComponentItemIconTitlePreferenceBinding.bind(
                                    view as ConstraintLayout
                                )
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed. For example, if string_icon is absent, the chain
        // stops there and the message names string_icon in the full package:type/entry form, not
        // string_toggle or any later id.
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
