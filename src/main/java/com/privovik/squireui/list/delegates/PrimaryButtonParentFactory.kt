package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * This class is responsible to get the layout inflater of the parent where the button will be drawn.
 */
internal object PrimaryButtonParentFactory : Function1<ViewGroup, LayoutInflater> {

    /**
     * Inflates with the parent's context so the button inherits the list's theme.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
