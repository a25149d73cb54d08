package com.privovik.common.presentation.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The root view of the fragment that holds the view, or null when the view is in no fragment.
 */
fun resolveTransitionView(view: View): View? =
    try {
        FragmentManager.findFragment<Fragment>(view).view
    } catch (e: IllegalStateException) {
        null
    }
