/*
 * Inflates the agreement prompts layout without attaching it to the container. It then checks that
 * the body text, the cta image and the cta bottom guideline exist before returning the root as a
 * ConstraintLayout.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.privovik.squire.R
import androidx.viewbinding.ViewBindings

fun inflateLayout(inflater: LayoutInflater, container: FrameLayout): ConstraintLayout {
    val rootView = inflater.inflate(
        R.layout.booking_agreement_prompts_fragment,
        container,
        false
    )
    // Verifies that every required child view is present, as a generated view binding would
    var id = R.id.body
    val body = ViewBindings.findChildViewById<TextView>(rootView, id)
    if (body != null) {
        id = R.id.cta
        val cta = ViewBindings.findChildViewById<ImageView>(rootView, id)
        if (cta != null) {
            id = R.id.cta_bottom_guideline
            val ctaBottomGuideline = ViewBindings.findChildViewById<Guideline>(rootView, id)
            if (ctaBottomGuideline != null) {
                return rootView as ConstraintLayout
            }
        }
    }

    // Reached only when a lookup returned null; getResourceName turns the failing id into a
    // readable name for the error message.
    val nameForId = rootView.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $nameForId")
}
