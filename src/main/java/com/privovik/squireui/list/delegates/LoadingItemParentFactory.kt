package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * This class is responsible to get the layout inflater of the parent where the loading indicator will be drawn.
 */
internal class LoadingItemParentFactory : Function1<ViewGroup, LayoutInflater> {

    /**
     * Uses the parent's context so the inflated row picks up the theme of the list it is attached
     * to.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
