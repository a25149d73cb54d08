/*
 * Supplies a LayoutInflater built from the parent view group's context, for inflating bindings
 * into that parent.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.view.LayoutInflater
import android.view.ViewGroup

object DefaultViewBindingInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater =
        LayoutInflater.from(parent.context)
}
