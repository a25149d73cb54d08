/*
 * Gives the image delegate a LayoutInflater built from the parent view's context.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

internal object ImageListParentInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
