/*
 * Gets a LayoutInflater from the parent's context, so inflated rows use that context's theme.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

class IconTitleDetailViewInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
