/*
 * Gives a collapsing-toolbar screen a cross-button close, using the cross-button appearance by
 * default, and sends both its navigation button and system back to the subclass's onCrossClicked.
 */
package com.privovik.common.presentation.fragments

import androidx.annotation.LayoutRes
import com.privovik.common.presentation.fragments.appearance.CrossButtonFragmentAppearance
import com.privovik.common.presentation.fragments.appearance.FragmentAppearance

abstract class CrossButtonCollapsingFragment<State, Msg, Deps>(
    @LayoutRes contentRes: Int,
    @LayoutRes headerRes: Int,
    appearance: FragmentAppearance = CrossButtonFragmentAppearance
) : CollapsingToolbarFragment<State, Msg, Deps>(contentRes, headerRes, appearance) {

    /**
     * Being final, subclasses set the close behaviour only by overriding onCrossClicked, which the
     * method reference dispatches to.
     */
    final override val backButtonCallback: () -> Unit = this::onCrossClicked

    abstract fun onCrossClicked()
}
