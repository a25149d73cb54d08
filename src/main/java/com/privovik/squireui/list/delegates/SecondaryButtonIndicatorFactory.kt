/*
 * Supplies the LayoutInflater for new button-with-indicator rows, taken from the parent view
 * group's context.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

class SecondaryButtonIndicatorFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
